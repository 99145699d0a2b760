/*
 * Presenter contract for the password reset screen, triggered from its reset button.
 */
package com.lanlenex.fabhouse.ui.resetPwd;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface ResetPwdMvpPresenter <V extends ResetPwdMvpView> extends MvpPresenter<V> {
    void onServerForget();
    boolean ResetPwdValidation();
}
