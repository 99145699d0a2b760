/*
 * Exposes the three widgets the announcements presenter drives directly: the list, the
 * pull-to-refresh layout and the panel shown when there is nothing to display.
 */
package com.lanlenex.fabhouse.ui.ui.announcements;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.ui.base.MvpView;

public interface AnnouncementsMvpView extends MvpView {

    RecyclerView getRvAnnouncement();

    MaterialRefreshLayout getRefresh();

    ConstraintLayout getNo_news_view();
}
