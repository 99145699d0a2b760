/*
 * Connects a CreateGroupActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call
 * onNextBtnClick and finishActivityToBack. The two clicked views are kept here so that unbind can
 * detach their listeners. unbind also clears the activity's fields and may run only once.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  private View nextBtnView;

  private View btnBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs.
   */
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    target.rvAttendees = Utils.findRequiredViewAsType(source, R.id.rvAttendees, "field 'rvAttendees'", RecyclerView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chipContainer, "field 'chipContainer'", LinearLayout.class);
    // nextBtn is looked up once and cast to Button for the field, and that same view receives the
    // click listener; btnBack gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onNextBtnClick'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClick();
      }
    });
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
    CreateGroupActivity target = this.target;
    // A second call finds target null and throws, so each binding can be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAttendees = null;
    target.searchET = null;
    target.horizontalScrollView = null;
    target.chipContainer = null;
    target.nextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
