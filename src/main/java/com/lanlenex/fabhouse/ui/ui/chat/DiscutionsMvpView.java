/*
 * Views the discussions presenter needs from its screen: the chat list, the empty-state container
 * and its text, and the pull-to-refresh layout. DiscutionsFragment returns its bound fields for
 * these.
 */
package com.lanlenex.fabhouse.ui.ui.chat;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.ui.base.MvpView;

public interface DiscutionsMvpView extends MvpView {
    RecyclerView getRvListChats();

    ConstraintLayout getNoData();

    TextView getNoDataTv();

    MaterialRefreshLayout getRefreshLayout();
}
