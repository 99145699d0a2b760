/*
 * Declares the announcements presenter contract by adding setupRvNews to the base presenter
 * contract.
 */
package com.lanlenex.fabhouse.ui.ui.announcements;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface AnnouncementsMvpPresenter<V extends AnnouncementsMvpView> extends MvpPresenter<V> {
    void setupRvNews();
}
