/*
 * Supplies the reset presenter with both password fields, the reset button and the link token,
 * plus navigation to main or login.
 */
package com.lanlenex.fabhouse.ui.resetPwd;

import android.widget.Button;
import android.widget.EditText;

import com.lanlenex.fabhouse.ui.base.MvpView;

public interface ResetPwdMvpView extends MvpView {
    EditText getPwdResetForm();
    EditText getrPWDResetForm();
    Button getButtonReset();
    String getToken();


    void openMainActivity();
    void openLoginActivity();

}
