/*
 * Binds MyBookingFragment's recycler view from the inflated layout and sets it back to null on
 * unbind; a missing or mistyped view throws at binding.
 */
package com.zalvinia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinia.R;

public class MyBookingFragment_ViewBinding implements Unbinder {
  private MyBookingFragment target;

  @UiThread
  public MyBookingFragment_ViewBinding(MyBookingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookingFragment target = this.target;
    // The target is dropped on the first unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
