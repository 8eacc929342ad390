/*
 * Connects ProfileFragment's view fields and click handlers to the inflated layout and can undo
 * that. The constructor looks up each view by ID, failing with a message naming the field when a
 * view is missing or of the wrong type, and routes clicks on the update and edit views to
 * txtConfirm and btnEdit. It keeps those two views so unbind can detach their listeners.
 */
package com.zalvinia.fragment;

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

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View txtupdateView;

  private View ll_editView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'txtFirstName'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", EditText.class);
    target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txtMobileNo, "field 'txtMobileNo'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
    target.edtAgentCode = Utils.findRequiredViewAsType(source, R.id.edtAgentCode, "field 'edtAgentCode'", EditText.class);
    // One lookup serves both the field and its click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.txtupdate, "field 'txtupdate' and method 'txtConfirm'");
    target.txtupdate = Utils.castView(view, R.id.txtupdate, "field 'txtupdate'", TextView.class);
    txtupdateView = view;
    // The debouncing listener drops further clicks until the main thread has run a posted reset,
    // so a double tap sends one update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.txtConfirm(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'll_edit' and method 'btnEdit'");
    target.ll_edit = Utils.castView(view, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    ll_editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnEdit(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtMobileNo = null;
    target.txtEmail = null;
    target.edtAgentCode = null;
    target.txtupdate = null;
    target.ll_edit = null;

    txtupdateView.setOnClickListener(null);
    txtupdateView = null;
    ll_editView.setOnClickListener(null);
    ll_editView = null;
  }
}
