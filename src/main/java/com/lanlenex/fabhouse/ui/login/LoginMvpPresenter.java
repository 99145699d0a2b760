/*
 * Declares the login presenter's two steps: checking the form and handling the login click.
 */
package com.lanlenex.fabhouse.ui.login;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface LoginMvpPresenter<V extends LoginMvpView> extends MvpPresenter<V> {
    void onServerLoginClick();

    boolean loginValidation();
}
