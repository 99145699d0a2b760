/*
 * Lets the login presenter read the email and password fields and the button, and open the main
 * screen.
 */
package com.lanlenex.fabhouse.ui.login;

import android.widget.Button;
import android.widget.EditText;

import com.lanlenex.fabhouse.ui.base.MvpView;

public interface LoginMvpView extends MvpView {
    EditText getEmailLoginForm();

    EditText getPasswordLoginForm();

    Button getButtonLogin();

    void openMainActivity();
}
