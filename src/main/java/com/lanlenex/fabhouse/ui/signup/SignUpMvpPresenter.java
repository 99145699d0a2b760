/*
 * Presenter contract for sign-up: handle the register click and validate the form.
 */
package com.lanlenex.fabhouse.ui.signup;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface SignUpMvpPresenter<V extends SignUpMvpView> extends MvpPresenter<V> {


    void onServerRegisterClick();

    boolean registerValidation();
}
