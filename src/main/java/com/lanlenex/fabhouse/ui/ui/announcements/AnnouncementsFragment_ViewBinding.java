/*
 * Wires the fragment's three view fields to views found under a given root, and sets them back to
 * null on unbind.
 */
package com.lanlenex.fabhouse.ui.ui.announcements;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.R;

public class AnnouncementsFragment_ViewBinding implements Unbinder {
  private AnnouncementsFragment target;

  public AnnouncementsFragment_ViewBinding(AnnouncementsFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout mismatch shows up here and not as a later null.
    target.rvAnnouncement = Utils.findRequiredViewAsType(source, R.id.rvAnnouncement, "field 'rvAnnouncement'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", MaterialRefreshLayout.class);
    target.no_news_view = Utils.findRequiredViewAsType(source, R.id.no_news_view, "field 'no_news_view'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AnnouncementsFragment target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAnnouncement = null;
    target.refresh = null;
    target.no_news_view = null;
  }
}
