/*
 * Connects AddRequestActivity's annotated fields to views found in its layout and routes clicks on
 * four views to the matching activity methods. The constructor does all lookups and wires the
 * listeners; unbind then clears the fields and detaches those listeners. Lookup-description
 * strings name the field or method involved in a failed lookup.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.views.RequestView;
import com.lanlenex.fabhouse.views.SupportBouttonView;

public class AddRequestActivity_ViewBinding implements Unbinder {
  private AddRequestActivity target;

  /**
   * References to the clicked views are kept only so that unbind can detach their listeners.
   */
  private View viewBtnAddRequestView;

  private View viewBtnBack;

  private View viewBtnCancel;

  private View viewBtnSubmit;

  /**
   * Looks views up under the activity window's decor view.
   */
  public AddRequestActivity_ViewBinding(AddRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRequestActivity_ViewBinding(final AddRequestActivity target, View source) {
    this.target = target;

    View view;
    target.requestView = Utils.findRequiredViewAsType(source, R.id.requestView, "field 'requestView'", RequestView.class);
    target.fabHouseNameTv = Utils.findRequiredViewAsType(source, R.id.fabname, "field 'fabHouseNameTv'", TextView.class);
    target.eventNameTV = Utils.findRequiredViewAsType(source, R.id.eventNameTV, "field 'eventNameTV'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddRequestView, "field 'btnAddRequestView' and method 'addRequestView'");
    target.btnAddRequestView = Utils.castView(view, R.id.btnAddRequestView, "field 'btnAddRequestView'", Button.class);
    viewBtnAddRequestView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap runs the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addRequestView();
      }
    });
    target.requestViewsList = Utils.findRequiredViewAsType(source, R.id.requestViewsList, "field 'requestViewsList'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.supportBtn = Utils.findRequiredViewAsType(source, R.id.supportBtn, "field 'supportBtn'", SupportBouttonView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivityToBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.BtnCancel, "method 'cancel'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmitClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  /**
   * May run only once: target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AddRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestView = null;
    target.fabHouseNameTv = null;
    target.eventNameTV = null;
    target.title = null;
    target.btnAddRequestView = null;
    target.requestViewsList = null;
    target.scroll = null;
    target.supportBtn = null;

    viewBtnAddRequestView.setOnClickListener(null);
    viewBtnAddRequestView = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
