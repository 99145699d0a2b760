/*
 * Fills an EventMenuItemFragment's three course text fields from its inflated layout by id. unbind
 * clears them again, and a second unbind throws.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventMenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class EventMenuItemFragment_ViewBinding implements Unbinder {
  private EventMenuItemFragment target;

  public EventMenuItemFragment_ViewBinding(EventMenuItemFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here with an exception naming the field, before
    // setupView writes the courses.
    target.starterValueTV = Utils.findRequiredViewAsType(source, R.id.starterValueTV, "field 'starterValueTV'", TextView.class);
    target.mainCourceValueTv = Utils.findRequiredViewAsType(source, R.id.mainCourceValueTv, "field 'mainCourceValueTv'", TextView.class);
    target.dessertValueTv = Utils.findRequiredViewAsType(source, R.id.dessertValueTv, "field 'dessertValueTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EventMenuItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starterValueTV = null;
    target.mainCourceValueTv = null;
    target.dessertValueTv = null;
  }
}
