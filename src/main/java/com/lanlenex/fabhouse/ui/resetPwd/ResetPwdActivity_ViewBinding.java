/*
 * Connects ResetPwdActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id, assigns it to the activity's field, and installs ButterKnife
 * debouncing listeners that call onButtonResetClick and onBtnGoToLogin. unbind reverses this by
 * nulling the fields and removing the listeners, and it can run only once.
 */
package com.lanlenex.fabhouse.ui.resetPwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View buttonResetView;

  private View btnGoToLoginView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from the layout or holds a different view type.
    target.pwdResetForm = Utils.findRequiredViewAsType(source, R.id.pwdResetForm, "field 'pwdResetForm'", EditText.class);
    target.rPWDResetForm = Utils.findRequiredViewAsType(source, R.id.rPWDResetForm, "field 'rPWDResetForm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonReset, "field 'buttonReset' and method 'onButtonResetClick'");
    target.buttonReset = Utils.castView(view, R.id.buttonReset, "field 'buttonReset'", Button.class);
    // Kept so unbind can remove the listener; btnGoToLogin has no activity field, so its stored
    // view is its only reference here.
    buttonResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoToLogin, "method 'onBtnGoToLogin'");
    btnGoToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnGoToLogin();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdResetForm = null;
    target.rPWDResetForm = null;
    target.buttonReset = null;

    buttonResetView.setOnClickListener(null);
    buttonResetView = null;
    btnGoToLoginView.setOnClickListener(null);
    btnGoToLoginView = null;
  }
}
