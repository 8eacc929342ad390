/*
 * Binds ten view fields of TicketInformationFragment (edit texts, the date text and the
 * return-flight layout) and wires R.id.txtConfirm clicks to its confirm method. It must be built
 * on the UI thread after inflation, and unbind nulls every field so later access fails fast.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinia.R;

public class TicketInformationFragment_ViewBinding implements Unbinder {
  private TicketInformationFragment target;

  private View txtConfirmView;

  @UiThread
  public TicketInformationFragment_ViewBinding(final TicketInformationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing from the inflated layout or has the
    // wrong widget type. A layout change then shows up at bind time, not later in confirm.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtSureName = Utils.findRequiredViewAsType(source, R.id.edtSureName, "field 'edtSureName'", EditText.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.edtResidentMobielNumebr = Utils.findRequiredViewAsType(source, R.id.edtResidentMobielNumebr, "field 'edtResidentMobielNumebr'", EditText.class);
    target.edtBdtMobileNumber = Utils.findRequiredViewAsType(source, R.id.edtBdtMobileNumber, "field 'edtBdtMobileNumber'", EditText.class);
    target.edtFAirlinesName = Utils.findRequiredViewAsType(source, R.id.edtFAirlinesName, "field 'edtFAirlinesName'", EditText.class);
    target.edtFilghtNumber = Utils.findRequiredViewAsType(source, R.id.edtFilghtNumber, "field 'edtFilghtNumber'", EditText.class);
    target.ll_returen_flight = Utils.findRequiredViewAsType(source, R.id.ll_returen_flight, "field 'll_returen_flight'", LinearLayout.class);
    target.edtReturnAirlineName = Utils.findRequiredViewAsType(source, R.id.edtReturnAirlineName, "field 'edtReturnAirlineName'", EditText.class);
    target.edtReturnFlightNumber = Utils.findRequiredViewAsType(source, R.id.edtReturnFlightNumber, "field 'edtReturnFlightNumber'", EditText.class);
    // txtConfirm is not stored on the fragment. Only its click is wired, so the view is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.txtConfirm, "method 'confirm'");
    txtConfirmView = view;
    // DebouncingOnClickListener drops a second click that arrives in the same frame, so a fast
    // double tap does not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketInformationFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind is reported instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, confirm or view_work on the fragment would hit a NullPointerException; the
    // fragment must not touch these fields once unbound.
    target.edtName = null;
    target.edtSureName = null;
    target.txtDate = null;
    target.edtResidentMobielNumebr = null;
    target.edtBdtMobileNumber = null;
    target.edtFAirlinesName = null;
    target.edtFilghtNumber = null;
    target.ll_returen_flight = null;
    target.edtReturnAirlineName = null;
    target.edtReturnFlightNumber = null;

    // Detaching the listener stops a late click from calling confirm on a fragment whose views are
    // gone.
    txtConfirmView.setOnClickListener(null);
    txtConfirmView = null;
  }
}
