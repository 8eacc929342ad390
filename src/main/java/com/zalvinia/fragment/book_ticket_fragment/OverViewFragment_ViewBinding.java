/*
 * Wires OverViewFragment to its layout: fifteen views are looked up by id into the fragment's
 * fields. The details and confirm views get click listeners that call the fragment's txtDetails
 * and txtConfirm methods. Both clickable views are kept in this object because unbind must remove
 * their listeners after nulling the fragment's fields. Binding happens in the constructor, so the
 * fragment's fields hold views only between construction and unbind.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinia.R;

public class OverViewFragment_ViewBinding implements Unbinder {
  private OverViewFragment target;

  /**
   * Kept only so unbind can detach its listener; the fragment has no field for this view.
   */
  private View txtDetailsView;

  private View txtConfirmView;

  @UiThread
  public OverViewFragment_ViewBinding(final OverViewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    target.llReturnTime = Utils.findRequiredViewAsType(source, R.id.llReturnTime, "field 'llReturnTime'", LinearLayout.class);
    target.llReturn = Utils.findRequiredViewAsType(source, R.id.llReturn, "field 'llReturn'", LinearLayout.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.txtMore, "field 'txtMore'", TextView.class);
    target.txtPriceInIT = Utils.findRequiredViewAsType(source, R.id.txtPriceInIT, "field 'txtPriceInIT'", TextView.class);
    target.card_view_detail = Utils.findRequiredViewAsType(source, R.id.card_view_detail, "field 'card_view_detail'", CardView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'txtLocation'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtSeat = Utils.findRequiredViewAsType(source, R.id.txtSeat, "field 'txtSeat'", TextView.class);
    target.txtContact = Utils.findRequiredViewAsType(source, R.id.txtContact, "field 'txtContact'", TextView.class);
    target.txtReportingTime = Utils.findRequiredViewAsType(source, R.id.txtReportingTime, "field 'txtReportingTime'", TextView.class);
    target.txtDateOfJourney = Utils.findRequiredViewAsType(source, R.id.txtDateOfJourney, "field 'txtDateOfJourney'", TextView.class);
    target.txtDateOfReturn = Utils.findRequiredViewAsType(source, R.id.txtDateOfReturn, "field 'txtDateOfReturn'", TextView.class);
    target.txtTimeOfReturn = Utils.findRequiredViewAsType(source, R.id.txtTimeOfReturn, "field 'txtTimeOfReturn'", TextView.class);
    // findRequiredView only checks that the id exists; the string names the bound method for the
    // error message when it does not.
    view = Utils.findRequiredView(source, R.id.txtDetails, "method 'txtDetails'");
    txtDetailsView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has handled the current one, so a fast double tap runs txtDetails once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtDetails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtConfirm, "method 'txtConfirm'");
    txtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OverViewFragment target = this.target;
    // The target is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReturnTime = null;
    target.llReturn = null;
    target.card_view = null;
    target.content_layout = null;
    target.txtMore = null;
    target.txtPriceInIT = null;
    target.card_view_detail = null;
    target.txtLocation = null;
    target.txtName = null;
    target.txtSeat = null;
    target.txtContact = null;
    target.txtReportingTime = null;
    target.txtDateOfJourney = null;
    target.txtDateOfReturn = null;
    target.txtTimeOfReturn = null;

    // Removing the listeners drops their reference to the fragment, so these views no longer hold
    // it after unbind.
    txtDetailsView.setOnClickListener(null);
    txtDetailsView = null;
    txtConfirmView.setOnClickListener(null);
    txtConfirmView = null;
  }
}
