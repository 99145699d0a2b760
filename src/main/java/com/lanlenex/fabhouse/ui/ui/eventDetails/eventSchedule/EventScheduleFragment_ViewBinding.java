/*
 * Connects an EventScheduleFragment to its inflated layout. The constructor stores the pager, the
 * tab strip, the name text and the header image in the fragment's fields, then sends back-button
 * taps to finishActivityToBack. unbind clears those fields and the listener; a second unbind
 * throws.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventSchedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.R;

public class EventScheduleFragment_ViewBinding implements Unbinder {
  private EventScheduleFragment target;

  private View btnBackView;

  public EventScheduleFragment_ViewBinding(final EventScheduleFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.viewpagePastEvent = Utils.findRequiredViewAsType(source, R.id.viewpagePastEvent, "field 'viewpagePastEvent'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.fabHouseNameTv = Utils.findRequiredViewAsType(source, R.id.fabHouseNameTv, "field 'fabHouseNameTv'", TextView.class);
    target.imageFabhouse = Utils.findRequiredViewAsType(source, R.id.imageFabhouse, "field 'imageFabhouse'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    btnBackView = view;
    // Debounced, so several quick taps on back go back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivityToBack();
      }
    });
  }

  @Override
  public void unbind() {
    EventScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagePastEvent = null;
    target.tabs = null;
    target.fabHouseNameTv = null;
    target.imageFabhouse = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
