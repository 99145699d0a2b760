/*
 * Connects DietryRestrictionFragment's annotated fields and click methods to views in its inflated
 * layout, and clears them on unbind. btnSent is bound both as a field and as the trigger for
 * postDietarySubmission; btnBack only triggers finishActivityToBack.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.dietaryRestriction;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class DietryRestrictionFragment_ViewBinding implements Unbinder {
  private DietryRestrictionFragment target;

  private View btnSentView;

  private View btnBackView;

  public DietryRestrictionFragment_ViewBinding(final DietryRestrictionFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field or method, if the id is
    // missing or the view has another type.
    target.checkBoxContainers = Utils.findRequiredViewAsType(source, R.id.checkBoxContainers, "field 'checkBoxContainers'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSent, "field 'btnSent' and method 'postDietarySubmission'");
    target.btnSent = Utils.castView(view, R.id.btnSent, "field 'btnSent'", Button.class);
    btnSentView = view;
    // Debounced, so a rapid double tap on send does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postDietarySubmission();
      }
    });
    target.eventNameTV = Utils.findRequiredViewAsType(source, R.id.eventNameTV, "field 'eventNameTV'", TextView.class);
    target.fabHouseNameTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'fabHouseNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivityToBack();
      }
    });
  }

  @Override
  public void unbind() {
    DietryRestrictionFragment target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxContainers = null;
    target.btnSent = null;
    target.eventNameTV = null;
    target.fabHouseNameTV = null;

    // Listeners are removed through the stored views because the fragment's fields are already
    // null.
    btnSentView.setOnClickListener(null);
    btnSentView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
