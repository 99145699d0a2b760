/*
 * ButterKnife binding that assigns nine views of SignUpActivity to its fields and wires three of
 * them to click handlers through DebouncingOnClickListener. It keeps those three clickable views
 * in its own fields so unbind can remove their listeners after the activity's fields are nulled.
 */
package com.lanlenex.fabhouse.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * These three fields hold the clickable views so their listeners can be removed in unbind.
   */
  private View buttonRegisterView;

  private View btnMendatoryInfoView;

  private View btnTermOfUseView;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.firsNameRegisterForm = Utils.findRequiredViewAsType(source, R.id.firsNameRegisterForm, "field 'firsNameRegisterForm'", EditText.class);
    target.lastNameRegisterForm = Utils.findRequiredViewAsType(source, R.id.lastNameRegisterForm, "field 'lastNameRegisterForm'", EditText.class);
    target.rPWDRegisterForm = Utils.findRequiredViewAsType(source, R.id.rPWDRegisterForm, "field 'rPWDRegisterForm'", EditText.class);
    target.emailRegisterForm = Utils.findRequiredViewAsType(source, R.id.emailRegisterForm, "field 'emailRegisterForm'", EditText.class);
    target.pwdRegisterForm = Utils.findRequiredViewAsType(source, R.id.pwdRegisterForm, "field 'pwdRegisterForm'", EditText.class);
    // The view is fetched as a plain View first, so the same reference can get a listener and then
    // be cast for the typed field. The description names both the field and the handler for the
    // error message.
    view = Utils.findRequiredView(source, R.id.buttonForget, "field 'buttonRegister' and method 'onBtnLoginClick'");
    target.buttonRegister = Utils.castView(view, R.id.buttonForget, "field 'buttonRegister'", Button.class);
    buttonRegisterView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on register does not
    // reach the presenter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The register button calls onBtnLoginClick, which forwards the click to the presenter.
        target.onBtnLoginClick(v);
      }
    });
    target.cbTermOfUse = Utils.findRequiredViewAsType(source, R.id.cbTermOfUse, "field 'cbTermOfUse'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnMendatoryInfoBtn, "field 'btnMendatoryInfoVtn' and method 'showMondatoryInfo'");
    target.btnMendatoryInfoVtn = Utils.castView(view, R.id.btnMendatoryInfoBtn, "field 'btnMendatoryInfoVtn'", TextView.class);
    btnMendatoryInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The data-protection text calls showMondatoryInfo, which opens the language-specific
        // document.
        target.showMondatoryInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTermOfUse, "field 'btnTermOfUse' and method 'showTermOfuse'");
    target.btnTermOfUse = Utils.castView(view, R.id.btnTermOfUse, "field 'btnTermOfUse'", TextView.class);
    btnTermOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTermOfuse();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firsNameRegisterForm = null;
    target.lastNameRegisterForm = null;
    target.rPWDRegisterForm = null;
    target.emailRegisterForm = null;
    target.pwdRegisterForm = null;
    target.buttonRegister = null;
    target.cbTermOfUse = null;
    target.btnMendatoryInfoVtn = null;
    target.btnTermOfUse = null;

    // Listeners are removed through the retained views, because the activity's fields were set to
    // null above.
    buttonRegisterView.setOnClickListener(null);
    buttonRegisterView = null;
    btnMendatoryInfoView.setOnClickListener(null);
    btnMendatoryInfoView = null;
    btnTermOfUseView.setOnClickListener(null);
    btnTermOfUseView = null;
  }
}
