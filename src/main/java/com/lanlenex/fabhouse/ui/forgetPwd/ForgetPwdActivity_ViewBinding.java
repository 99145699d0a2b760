/*
 * Binds the reset screen's views to its fields and routes clicks to its handlers through
 * ButterKnife's debouncing listener; unbind undoes all of it. The one-argument constructor
 * searches from the window's decor view. Each lookup is required, and its description string names
 * the field or method in the error raised when the id is absent.
 */
package com.lanlenex.fabhouse.ui.forgetPwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View buttonForgetView;

  private View btnGoToLoginView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buttonForget, "field 'buttonForget' and method 'onBtnLoginClick'");
    target.buttonForget = Utils.castView(view, R.id.buttonForget, "field 'buttonForget'", Button.class);
    // The view is kept so unbind can remove its listener after the target field is cleared.
    buttonForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnLoginClick(clickedView);
      }
    });
    target.emailForgetForm = Utils.findRequiredViewAsType(source, R.id.emailForgetForm, "field 'emailForgetForm'", EditText.class);
    // This link has no field, only a click handler, so the view is held just for unbind.
    view = Utils.findRequiredView(source, R.id.btnGoToLogin, "method 'onBtnGoToLogin'");
    btnGoToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnGoToLogin();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonForget = null;
    target.emailForgetForm = null;

    buttonForgetView.setOnClickListener(null);
    buttonForgetView = null;
    btnGoToLoginView.setOnClickListener(null);
    btnGoToLoginView = null;
  }
}
