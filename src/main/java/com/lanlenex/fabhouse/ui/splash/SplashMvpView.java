/*
 * View contract the splash presenter drives: three navigation targets plus the connect panel it
 * hides and shows.
 */
package com.lanlenex.fabhouse.ui.splash;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlenex.fabhouse.ui.base.MvpView;

public interface SplashMvpView extends MvpView {

    void openMainActivity();
    void openLoginActivity();
    void openSelectLanguageActivity();

    void openRegisterActivity();
    ConstraintLayout getConnectView();
}
