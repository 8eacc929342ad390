/*
 * Connects a ProfileActivity to its layout: the constructor finds each required view in the source
 * hierarchy, stores typed references in the activity's fields, and attaches debounced click
 * listeners that forward taps to the activity's handler methods. The one-argument constructor uses
 * the window's decor view as that source. unbind reverses this by nulling the activity's fields
 * and detaching every listener, and can succeed only once per binding.
 */
package com.zalvinia.activity.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinia.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * The four view references are kept here so unbind can detach their listeners; ll_back and
   * rlCamare have no activity field, so these are the only references to them.
   */
  private View txtupdateView;

  private View ll_editView;

  private View ll_backView;

  private View rlCamareView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'txtFirstName'", EditText.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", EditText.class);
    target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txtMobileNo, "field 'txtMobileNo'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
    target.edtAgentCode = Utils.findRequiredViewAsType(source, R.id.edtAgentCode, "field 'edtAgentCode'", EditText.class);
    // If this id is missing, the lookup throws an error that includes this description of the
    // field and method.
    view = Utils.findRequiredView(source, R.id.txtupdate, "field 'txtupdate' and method 'txtConfirm'");
    target.txtupdate = Utils.castView(view, R.id.txtupdate, "field 'txtupdate'", TextView.class);
    txtupdateView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current click has finished,
    // so a quick double tap on update calls txtConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtConfirm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'll_edit' and method 'btnEdit'");
    target.ll_edit = Utils.castView(view, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    ll_editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnEdit(p0);
      }
    });
    target.imgCamare = Utils.findRequiredViewAsType(source, R.id.imgCamare, "field 'imgCamare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    ll_backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCamare, "method 'rlCamare'");
    rlCamareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlCamare(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call to unbind finds target already null and throws above.
    this.target = null;

    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtMobileNo = null;
    target.txtEmail = null;
    target.edtAgentCode = null;
    target.txtupdate = null;
    target.ll_edit = null;
    target.imgCamare = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    txtupdateView.setOnClickListener(null);
    txtupdateView = null;
    ll_editView.setOnClickListener(null);
    ll_editView = null;
    ll_backView.setOnClickListener(null);
    ll_backView = null;
    rlCamareView.setOnClickListener(null);
    rlCamareView = null;
  }
}
