/*
 * Attaches an OthersAttendeesFragment's three required views, the attendee list, search field and
 * empty-state layout, by finding each by id under the given root view. unbind clears those same
 * fields. This binding installs no click listeners, so unbind only nulls fields; a second unbind
 * throws because target is already null.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class OthersAttendeesFragment_ViewBinding implements Unbinder {
  private OthersAttendeesFragment target;

  public OthersAttendeesFragment_ViewBinding(OthersAttendeesFragment target, View source) {
    this.target = target;

    target.rvAttendees = Utils.findRequiredViewAsType(source, R.id.rvAttendees, "field 'rvAttendees'", RecyclerView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OthersAttendeesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAttendees = null;
    target.searchET = null;
    target.no_data_view = null;
  }
}
