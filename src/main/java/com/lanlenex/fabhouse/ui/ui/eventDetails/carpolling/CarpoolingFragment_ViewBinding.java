/*
 * Wires CarpoolingFragment's annotated fields and click methods to views in the inflated layout,
 * and undoes that wiring on unbind. The constructor runs once per ButterKnife.bind call; unbind
 * clears the fragment's view fields and removes both click listeners.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class CarpoolingFragment_ViewBinding implements Unbinder {
  private CarpoolingFragment target;

  private View btnAddCarPoolingView;

  private View btnBackView;

  public CarpoolingFragment_ViewBinding(final CarpoolingFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is absent from the
    // layout or the view has another type.
    target.rvCarpolling = Utils.findRequiredViewAsType(source, R.id.rvCarpooling, "field 'rvCarpolling'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddCarPooling, "field 'btnAddCarPooling' and method 'goToAdd'");
    target.btnAddCarPooling = Utils.castView(view, R.id.btnAddCarPooling, "field 'btnAddCarPooling'", ConstraintLayout.class);
    // The raw view is kept so unbind can detach its listener after the fragment's field is nulled.
    btnAddCarPoolingView = view;
    // The debouncing listener drops a second click posted before the first is handled, so a double
    // tap opens one AddRequestActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToAdd();
      }
    });
    target.theyAreLookingTV = Utils.findRequiredViewAsType(source, R.id.theyAreLookingTV, "field 'theyAreLookingTV'", TextView.class);
    target.fabHouseNameTv = Utils.findRequiredViewAsType(source, R.id.fabname, "field 'fabHouseNameTv'", TextView.class);
    target.eventNameTV = Utils.findRequiredViewAsType(source, R.id.eventNameTV, "field 'eventNameTV'", TextView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", ConstraintLayout.class);
    // btnBack has no field, only a click method, so it is looked up untyped.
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
    CarpoolingFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCarpolling = null;
    target.btnAddCarPooling = null;
    target.theyAreLookingTV = null;
    target.fabHouseNameTv = null;
    target.eventNameTV = null;
    target.no_data_view = null;

    btnAddCarPoolingView.setOnClickListener(null);
    btnAddCarPoolingView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
