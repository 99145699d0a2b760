/*
 * Assigns the four views PastEventFragment uses from its inflated layout; ButterKnife.bind(this,
 * view) in onCreateView reaches this constructor. Each lookup is required, so a missing id or a
 * wrong view type fails at bind time. unbind nulls those fields and throws if it is called twice.
 */
package com.lanlenex.fabhouse.ui.ui.pastEvent;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.R;

public class PastEventFragment_ViewBinding implements Unbinder {
  private PastEventFragment target;

  public PastEventFragment_ViewBinding(PastEventFragment target, View source) {
    this.target = target;

    target.viewpagePastEvent = Utils.findRequiredViewAsType(source, R.id.viewpagePastEvent, "field 'viewpagePastEvent'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    PastEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail the check above instead of nulling
    // fields again.
    this.target = null;

    target.viewpagePastEvent = null;
    target.tabs = null;
    target.no_data_view = null;
    target.appBarLayout = null;
  }
}
