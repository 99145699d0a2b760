/*
 * Lists the views the news presenter reads from its screen: the article list, the category strip,
 * the refresh layout, an empty-state panel and a heading text.
 */
package com.lanlenex.fabhouse.ui.ui.news;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.ui.base.MvpView;

public interface NewsMvpView extends MvpView {


    RecyclerView  getRvNews();

    MaterialRefreshLayout getRefresh();

    ConstraintLayout getNo_news_view();

    TextView getLastArticlsTv();

    RecyclerView getmRecyclerView();
}
