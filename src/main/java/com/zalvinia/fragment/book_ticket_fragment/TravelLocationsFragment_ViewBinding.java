/*
 * Binds the TravelLocationsFragment's three cards, three icons, three labels and three spinners,
 * and routes each card's click to dhakaTSha, shaTDhaka or both. It must be built after inflation
 * on the UI thread. unbind clears every field and click listener, and throws if called twice.
 */
package com.zalvinia.fragment.book_ticket_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinia.R;

public class TravelLocationsFragment_ViewBinding implements Unbinder {
  private TravelLocationsFragment target;

  private View dhakaTShaClickView;

  private View shaTDhakaClickView;

  private View bothClickView;

  @UiThread
  public TravelLocationsFragment_ViewBinding(final TravelLocationsFragment target, View source) {
    this.target = target;

    View view;
    // Each card is both a bound field and a click source, so it is found once and then cast. The
    // description text names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.cvDhakaTSha, "field 'cvDhakaTSha' and method 'dhakaTSha'");
    // castView throws if the view under this id is not a CardView.
    target.cvDhakaTSha = Utils.castView(view, R.id.cvDhakaTSha, "field 'cvDhakaTSha'", CardView.class);
    // Each click view is kept so unbind can later remove its listener.
    dhakaTShaClickView = view;
    // Debouncing drops a second tap in the same frame, so one tap does not launch
    // BookTicketActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dhakaTSha(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvShaTDhaka, "field 'cvShaTDhaka' and method 'shaTDhaka'");
    target.cvShaTDhaka = Utils.castView(view, R.id.cvShaTDhaka, "field 'cvShaTDhaka'", CardView.class);
    shaTDhakaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shaTDhaka(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvBoth, "field 'cvBoth' and method 'both'");
    target.cvBoth = Utils.castView(view, R.id.cvBoth, "field 'cvBoth'", CardView.class);
    bothClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.both(p0);
      }
    });
    // These views have no click handlers; they are only restyled by the fragment's
    // iconAndBacChange and iconAndBacUnSelect.
    target.imgDtoS = Utils.findRequiredViewAsType(source, R.id.imgDtoS, "field 'imgDtoS'", ImageView.class);
    target.imgStoD = Utils.findRequiredViewAsType(source, R.id.imgStoD, "field 'imgStoD'", ImageView.class);
    target.imgBoth = Utils.findRequiredViewAsType(source, R.id.imgBoth, "field 'imgBoth'", ImageView.class);
    target.txtDtoS = Utils.findRequiredViewAsType(source, R.id.txtDtoS, "field 'txtDtoS'", TextView.class);
    target.txtStoD = Utils.findRequiredViewAsType(source, R.id.txtStoD, "field 'txtStoD'", TextView.class);
    target.txtBoth = Utils.findRequiredViewAsType(source, R.id.txtBoth, "field 'txtBoth'", TextView.class);
    // Only the spinner references are bound here. The fragment attaches their item-selected
    // listeners itself in view_work.
    target.spnAdult = Utils.findRequiredViewAsType(source, R.id.spnAdult, "field 'spnAdult'", Spinner.class);
    target.spnChild = Utils.findRequiredViewAsType(source, R.id.spnChild, "field 'spnChild'", Spinner.class);
    target.spnbaybe = Utils.findRequiredViewAsType(source, R.id.spnbaybe, "field 'spnbaybe'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelLocationsFragment target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, a late spinner callback is harmless, but selectLocation would fail
    // on null cards; its catch-all handler swallows that exception.
    target.cvDhakaTSha = null;
    target.cvShaTDhaka = null;
    target.cvBoth = null;
    target.imgDtoS = null;
    target.imgStoD = null;
    target.imgBoth = null;
    target.txtDtoS = null;
    target.txtStoD = null;
    target.txtBoth = null;
    target.spnAdult = null;
    target.spnChild = null;
    target.spnbaybe = null;

    // Listeners are removed before the views are released, so a pending click cannot call into the
    // unbound fragment.
    dhakaTShaClickView.setOnClickListener(null);
    dhakaTShaClickView = null;
    shaTDhakaClickView.setOnClickListener(null);
    shaTDhakaClickView = null;
    bothClickView.setOnClickListener(null);
    bothClickView = null;
  }
}
