/*
 * Connects an EventMenuFragment to its inflated layout. The constructor finds the view pager, the
 * name text, the header image and the tab strip by id and stores them in the fragment's fields. It
 * then sends taps on the back button to finishActivityToBack. unbind undoes all of this, and the
 * constructor must run before the fragment reads those fields.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.R;

public class EventMenuFragment_ViewBinding implements Unbinder {
  private EventMenuFragment target;

  private View btnBackView;

  public EventMenuFragment_ViewBinding(final EventMenuFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.viewpagePastEvent = Utils.findRequiredViewAsType(source, R.id.viewpagePastEvent, "field 'viewpagePastEvent'", ViewPager.class);
    target.fabHouseNameTv = Utils.findRequiredViewAsType(source, R.id.fabHouseNameTv, "field 'fabHouseNameTv'", TextView.class);
    target.imageFabhouse = Utils.findRequiredViewAsType(source, R.id.imageFabhouse, "field 'imageFabhouse'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    btnBackView = view;
    // The debouncing listener drops repeat taps that come while one is being handled, so a burst
    // of taps goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivityToBack();
      }
    });
  }

  @Override
  public void unbind() {
    EventMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagePastEvent = null;
    target.fabHouseNameTv = null;
    target.imageFabhouse = null;
    target.tabs = null;

    // The listener is removed along with the view reference, so the button no longer points at the
    // fragment after unbind; calling unbind a second time throws.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
