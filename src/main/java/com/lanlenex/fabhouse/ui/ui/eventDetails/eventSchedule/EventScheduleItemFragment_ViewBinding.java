/*
 * Finds the fragment's RecyclerView by id when the view is bound and clears it on unbind. A
 * missing view throws at bind time, and so does a second unbind.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventSchedule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class EventScheduleItemFragment_ViewBinding implements Unbinder {
  private EventScheduleItemFragment target;

  public EventScheduleItemFragment_ViewBinding(EventScheduleItemFragment target, View source) {
    this.target = target;

    target.EventScheduleRV = Utils.findRequiredViewAsType(source, R.id.EventScheduleRV, "field 'EventScheduleRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventScheduleItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.EventScheduleRV = null;
  }
}
