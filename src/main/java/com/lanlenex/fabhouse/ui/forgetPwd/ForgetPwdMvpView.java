/*
 * Lets the reset presenter reach the email field, the submit button and navigation back to login.
 */
package com.lanlenex.fabhouse.ui.forgetPwd;

import android.widget.Button;
import android.widget.EditText;

import com.lanlenex.fabhouse.ui.base.MvpView;

public interface ForgetPwdMvpView extends MvpView {
    Button getButtonForget();

    EditText getEmailForgetForm();

    void openLoginActivity();

}
