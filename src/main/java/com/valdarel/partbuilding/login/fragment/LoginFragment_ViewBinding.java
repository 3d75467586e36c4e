/*
 * Connects LoginFragment's annotated fields and click method to the inflated view. The constructor
 * looks up the account, password and button views by id and attaches a debounced click listener
 * that calls onViewClicked. unbind reverses this by clearing the fields and the listener, and it
 * may run only once per binding.
 */
package com.valdarel.partbuilding.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarel.partbuilding.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View partbuildingLoginButtonView;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // expected type.
    target.partbuildingLoginEtAccount = Utils.findRequiredViewAsType(source, R.id.partbuilding_login_et_account, "field 'partbuildingLoginEtAccount'", EditText.class);
    target.partbuildingLoginEtPassword = Utils.findRequiredViewAsType(source, R.id.partbuilding_login_et_password, "field 'partbuildingLoginEtPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.partbuilding_login_button, "field 'partbuildingLoginButton' and method 'onViewClicked'");
    target.partbuildingLoginButton = Utils.castView(view, R.id.partbuilding_login_button, "field 'partbuildingLoginButton'", TextView.class);
    partbuildingLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partbuildingLoginEtAccount = null;
    target.partbuildingLoginEtPassword = null;
    target.partbuildingLoginButton = null;

    // Removing the listener stops a late click from calling into the unbound fragment.
    partbuildingLoginButtonView.setOnClickListener(null);
    partbuildingLoginButtonView = null;
  }
}
