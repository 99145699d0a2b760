/*
 * Fills SupportFragment's list and refresh-layout fields from the inflated view, failing if either
 * id is absent. unbind nulls them again and throws if it is called twice.
 */
package com.lanlenex.fabhouse.ui.ui.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.R;

public class SupportFragment_ViewBinding implements Unbinder {
  private SupportFragment target;

  public SupportFragment_ViewBinding(SupportFragment target, View source) {
    this.target = target;

    target.rvListChats = Utils.findRequiredViewAsType(source, R.id.rvListChats, "field 'rvListChats'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local because the field is cleared before the views are released.
    SupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListChats = null;
    target.refreshLayout = null;
  }
}
