/*
 * Binds the login screen's form fields, status bar views and three clickable views, and routes
 * clicks to the activity's handlers through ButterKnife's debouncing listener. The one-argument
 * constructor searches from the window's decor view. Each lookup is required and names its field
 * or method in the error raised when the id is missing. unbind clears every bound field and
 * removes the three listeners, and it may be called once.
 */
package com.lanlenex.fabhouse.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View buttonForgetView;

  private View btnBackToSigninView;

  private View btnGoToRegisterView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups check the view's class as well as its presence.
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.emailLoginForm, "field 'emailLoginForm'", EditText.class);
    target.passwordLoginForm = Utils.findRequiredViewAsType(source, R.id.passwordLoginForm, "field 'passwordLoginForm'", EditText.class);
    // Looked up untyped first so the same view can both fill the field and take the click
    // listener.
    view = Utils.findRequiredView(source, R.id.buttonForget, "field 'buttonForget' and method 'onBtnLoginClick'");
    target.buttonForget = Utils.castView(view, R.id.buttonForget, "field 'buttonForget'", Button.class);
    buttonForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnLoginClick(clickedView);
      }
    });
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", ConstraintLayout.class);
    target.statusBarTxt = Utils.findRequiredViewAsType(source, R.id.statusBarTxt, "field 'statusBarTxt'", TextView.class);
    // The btnBacktoSignin id fills the btnForgetPwd field and opens the reset screen through
    // goToForgetPwd.
    view = Utils.findRequiredView(source, R.id.btnBacktoSignin, "field 'btnForgetPwd' and method 'goToForgetPwd'");
    target.btnForgetPwd = Utils.castView(view, R.id.btnBacktoSignin, "field 'btnForgetPwd'", TextView.class);
    btnBackToSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToForgetPwd();
      }
    });
    // Register has no field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btnGoToRegister, "method 'openRegisterActivityFromLogin'");
    btnGoToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openRegisterActivityFromLogin(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailLoginForm = null;
    target.passwordLoginForm = null;
    target.buttonForget = null;
    target.statusBar = null;
    target.statusBarTxt = null;
    target.btnForgetPwd = null;

    // Removing the listeners stops the views from calling into an activity whose fields are now
    // null.
    buttonForgetView.setOnClickListener(null);
    buttonForgetView = null;
    btnBackToSigninView.setOnClickListener(null);
    btnBackToSigninView = null;
    btnGoToRegisterView.setOnClickListener(null);
    btnGoToRegisterView = null;
  }
}
