/*
 * Declares the two list-setup steps the news presenter offers its screen.
 */
package com.lanlenex.fabhouse.ui.ui.news;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface NewsMvpPresenter<V extends NewsMvpView> extends MvpPresenter<V> {
    void setupRvNews();

    void setupRVThemeNews();
}
