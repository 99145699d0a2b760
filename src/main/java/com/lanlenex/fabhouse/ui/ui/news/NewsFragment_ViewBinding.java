/*
 * Connects NewsFragment's annotated view fields to views found by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.lanlenex.fabhouse.ui.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rvPhotoWall, "field 'rvNews'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.no_news_view = Utils.findRequiredViewAsType(source, R.id.no_news_view, "field 'no_news_view'", ConstraintLayout.class);
    target.lastArticlsTv = Utils.findRequiredViewAsType(source, R.id.lastArticlsTv, "field 'lastArticlsTv'", TextView.class);
    target.photoWallBtn = Utils.findRequiredViewAsType(source, R.id.photoWallBtn, "field 'photoWallBtn'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment stop holding views from a layout that is no
    // longer shown.
    target.rvNews = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.no_news_view = null;
    target.lastArticlsTv = null;
    target.photoWallBtn = null;
  }
}
