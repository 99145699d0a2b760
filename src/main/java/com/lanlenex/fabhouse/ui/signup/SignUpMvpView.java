/*
 * View contract through which the sign-up presenter reads the form fields and the terms checkbox.
 * The presenter also uses it to open code verification with a RegisterRequest or to open the main
 * screen.
 */
package com.lanlenex.fabhouse.ui.signup;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanlenex.fabhouse.data.network.models.requests.RegisterRequest;
import com.lanlenex.fabhouse.ui.base.MvpView;

public interface SignUpMvpView extends MvpView {

    void openMainActivity();

    EditText getEmailRegisterForm();

    EditText getPwdRegisterForm();

    EditText getrPWDRegisterForm();

    Button getButtonRegister();

    EditText getFirsNameRegisterForm();

    EditText getLastNameRegisterForm();

    CheckBox getCbTermOfUse();

    void goToVerifCode(RegisterRequest request);
}
