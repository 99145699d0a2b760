/*
 * View contract for the support list: through these two getters the presenter fills the list and
 * ends the pull-to-refresh.
 */
package com.lanlenex.fabhouse.ui.ui.support;

import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.ui.base.MvpView;

public interface SupportMvpView extends MvpView {

    RecyclerView getRvListChats();
    MaterialRefreshLayout getRefreshLayout();
}
