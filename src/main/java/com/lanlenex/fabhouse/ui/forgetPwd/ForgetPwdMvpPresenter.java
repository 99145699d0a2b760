/*
 * Declares the reset presenter's two steps: validating the email form and sending the request.
 */
package com.lanlenex.fabhouse.ui.forgetPwd;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface ForgetPwdMvpPresenter<V extends ForgetPwdMvpView> extends   MvpPresenter<V> {

    boolean ForgetPwdValidation();

    void onServerForget();
}
