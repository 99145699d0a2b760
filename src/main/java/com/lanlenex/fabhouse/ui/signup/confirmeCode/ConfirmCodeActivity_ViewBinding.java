/*
 * Connects ConfirmCodeActivity to its layout. It finds the views by id, assigns buttonVerif and
 * vCode, and routes clicks on verify, back and resend to onButtonVerifClick, onBackPressed and
 * onResndClick. The one-argument constructor searches the window's decor view, so it needs the
 * layout set first; onCreate calls ButterKnife.bind after setContentView. unbind clears the fields
 * and listeners and may run only once.
 */
package com.lanlenex.fabhouse.ui.signup.confirmeCode;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;
import com.jkb.vcedittext.VerificationCodeEditText;

public class ConfirmCodeActivity_ViewBinding implements Unbinder {
  private ConfirmCodeActivity target;

  private View buttonVerifView;

  private View btnBackView;

  private View resendCodeBtnView;

  public ConfirmCodeActivity_ViewBinding(ConfirmCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmCodeActivity_ViewBinding(final ConfirmCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.buttonVerif, "field 'buttonVerif' and method 'onButtonVerifClick'");
    target.buttonVerif = Utils.castView(view, R.id.buttonVerif, "field 'buttonVerif'", Button.class);
    buttonVerifView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap does not count twice against attemptNumber.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonVerifClick();
      }
    });
    target.vCode = Utils.findRequiredViewAsType(source, R.id.vCode, "field 'vCode'", VerificationCodeEditText.class);
    // The back button is bound only to a method, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackPressed'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.resendCodeBtn, "method 'onResndClick'");
    resendCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResndClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmCodeActivity target = this.target;
    // A second unbind call fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonVerif = null;
    target.vCode = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    buttonVerifView.setOnClickListener(null);
    buttonVerifView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    resendCodeBtnView.setOnClickListener(null);
    resendCodeBtnView = null;
  }
}
