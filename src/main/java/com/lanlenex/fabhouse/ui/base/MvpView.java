package com.lanlenex.fabhouse.ui.base;

import android.content.Context;

/**
 * What every presenter may ask of its screen.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    Context getContext();
}
