/*
 * Presenter contract for the support screen, bound to a SupportMvpView and adding nothing to
 * MvpPresenter.
 */
package com.lanlenex.fabhouse.ui.ui.support;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface SupportMvpPresenter<V extends SupportMvpView> extends MvpPresenter<V> {

}
