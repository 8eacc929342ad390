/*
 * Binds the SeatPlanFragment's recycleView field to R.id.recycleView and wires clicks on
 * R.id.txtSelect to the fragment's nextView method. The constructor must run after the layout has
 * been inflated into source, and unbind undoes both bindings exactly once.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinia.R;

public class SeatPlanFragment_ViewBinding implements Unbinder {
  private SeatPlanFragment target;

  private View txtSelectView;

  @UiThread
  public SeatPlanFragment_ViewBinding(final SeatPlanFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // RecyclerView, so a layout without it fails at bind time.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtSelect, "method 'nextView'");
    // The click view is kept so unbind can detach its listener.
    txtSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatPlanFragment target = this.target;
    // Because target is cleared just below, a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;

    txtSelectView.setOnClickListener(null);
    txtSelectView = null;
  }
}
