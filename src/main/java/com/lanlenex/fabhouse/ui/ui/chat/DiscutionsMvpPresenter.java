/*
 * Presenter contract for the discussions screen that adds nothing to MvpPresenter except tying V
 * to DiscutionsMvpView.
 */
package com.lanlenex.fabhouse.ui.ui.chat;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface DiscutionsMvpPresenter<V extends DiscutionsMvpView> extends MvpPresenter<V> {
}
