/*
 * Connects CalenderFragment to its layout. The constructor looks up the four views by id and
 * stores them in the fragment's fields. It then attaches click listeners to the two month arrows
 * and the select button, which call ll_lift, ll_right and nextView. unbind clears those fields and
 * listeners, and a second call throws IllegalStateException.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinia.R;

public class CalenderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CalenderFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View ll_liftView;

  private View ll_rightView;

  private View txtSelectView;

  @UiThread
  public CalenderFragment_ViewBinding(final CalenderFragment target, View source) {
    this.target = target;

    View view;
    target.txtJourenDate = Utils.findRequiredViewAsType(source, R.id.txtJourenDate, "field 'txtJourenDate'", TextView.class);
    target.txtReturnDate = Utils.findRequiredViewAsType(source, R.id.txtReturnDate, "field 'txtReturnDate'", TextView.class);
    target.txtDateStatus = Utils.findRequiredViewAsType(source, R.id.txtDateStatus, "field 'txtDateStatus'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_lift, "method 'll_lift'");
    ll_liftView = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so a double tap
    // does not change the month twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_lift(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'll_right'");
    ll_rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ll_right(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSelect, "method 'nextView'");
    txtSelectView = view;
    // A debounced select button keeps one fast double tap from committing a round trip leg twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderFragment target = this.target;
    // Fails on a second call, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtJourenDate = null;
    target.txtReturnDate = null;
    target.txtDateStatus = null;
    target.recyclerView = null;

    // Removing the listeners stops them from calling into the fragment after unbinding.
    ll_liftView.setOnClickListener(null);
    ll_liftView = null;
    ll_rightView.setOnClickListener(null);
    ll_rightView = null;
    txtSelectView.setOnClickListener(null);
    txtSelectView = null;
  }
}
