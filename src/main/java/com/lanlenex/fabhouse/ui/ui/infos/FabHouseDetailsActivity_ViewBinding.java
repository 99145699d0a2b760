/*
 * Binds the detail activity's views and two click handlers from a root view, and releases them
 * again. The one-argument constructor uses the window's decor view as root. The two-argument one
 * finds each id, casts it to the field's type and writes it straight into the target's fields,
 * failing with the quoted field or method name if a view is missing or of another type. Clicks on
 * the get-there and back views go through debouncing listeners to the target's methods, and unbind
 * clears fields and listeners once.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;
import com.rd.PageIndicatorView;

public class FabHouseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private FabHouseDetailsActivity target;

  /**
   * Kept only so unbind can detach the listener; the target holds no field for this view.
   */
  private View viewGetThereLink;

  private View viewBtnBack;

  public FabHouseDetailsActivity_ViewBinding(FabHouseDetailsActivity target) {
    // The decor view covers the whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public FabHouseDetailsActivity_ViewBinding(final FabHouseDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.fabNameTv = Utils.findRequiredViewAsType(source, R.id.fabNameTv, "field 'fabNameTv'", TextView.class);
    target.vrDescriptionTv = Utils.findRequiredViewAsType(source, R.id.vrDescriptionTv, "field 'vrDescriptionTv'", TextView.class);
    target.vrtv = Utils.findRequiredViewAsType(source, R.id.vrtv, "field 'vrtv'", TextView.class);
    target.vrLink = Utils.findRequiredViewAsType(source, R.id.vrLink, "field 'vrLink'", ConstraintLayout.class);
    target.safetyFirstVP = Utils.findRequiredViewAsType(source, R.id.safetyFirstVP, "field 'safetyFirstVP'", ViewPager.class);
    target.floorPlansRV = Utils.findRequiredViewAsType(source, R.id.floorPlansRV, "field 'floorPlansRV'", RecyclerView.class);
    target.teamRv = Utils.findRequiredViewAsType(source, R.id.teamRv, "field 'teamRv'", RecyclerView.class);
    target.wifiRV = Utils.findRequiredViewAsType(source, R.id.wifiRV, "field 'wifiRV'", RecyclerView.class);
    target.imageFabhouse = Utils.findRequiredViewAsType(source, R.id.imageFabhouse, "field 'imageFabhouse'", ImageView.class);
    target.styTv = Utils.findRequiredViewAsType(source, R.id.styTv, "field 'styTv'", TextView.class);
    target.teamTv = Utils.findRequiredViewAsType(source, R.id.teamTv, "field 'teamTv'", TextView.class);
    target.safetyFirstTv = Utils.findRequiredViewAsType(source, R.id.safetyFirstTv, "field 'safetyFirstTv'", TextView.class);
    target.fabhouseTv = Utils.findRequiredViewAsType(source, R.id.fabhouseTv, "field 'fabhouseTv'", TextView.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.mainview = Utils.findRequiredViewAsType(source, R.id.mainview1, "field 'mainview'", LinearLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    // These two views are wired to methods only, so they are found without a type cast.
    view = Utils.findRequiredView(source, R.id.getThereLink, "method 'getThereLink'");
    viewGetThereLink = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap calls getThereLink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getThereLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FabHouseDetailsActivity target = this.target;
    // Clearing target first makes this guard throw on any repeat call; the fields and listeners
    // are then released so none of them keep the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabNameTv = null;
    target.vrDescriptionTv = null;
    target.vrtv = null;
    target.vrLink = null;
    target.safetyFirstVP = null;
    target.floorPlansRV = null;
    target.teamRv = null;
    target.wifiRV = null;
    target.imageFabhouse = null;
    target.styTv = null;
    target.teamTv = null;
    target.safetyFirstTv = null;
    target.fabhouseTv = null;
    target.pageIndicatorView = null;
    target.mainview = null;
    target.no_data = null;

    viewGetThereLink.setOnClickListener(null);
    viewGetThereLink = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
