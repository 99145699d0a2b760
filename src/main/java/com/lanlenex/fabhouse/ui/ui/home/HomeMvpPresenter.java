/*
 * Presenter contract for the home screen: slider-arrow handlers and slider setup, typed to a
 * HomeMvpView.
 */
package com.lanlenex.fabhouse.ui.ui.home;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface HomeMvpPresenter<V extends HomeMvpView> extends MvpPresenter<V> {
    void onBtnSlideLeftClick();
    void onBtnSlideRigthClick();
    void setupSlider() ;
}
