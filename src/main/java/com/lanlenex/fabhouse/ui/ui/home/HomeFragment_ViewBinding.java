/*
 * Wires HomeFragment to its layout: the constructor finds each view by id under source, stores it
 * in the fragment's fields, and attaches debounced click listeners that call the fragment's
 * handler methods. Each view that gets a listener is also kept in a private field so unbind can
 * detach it later. unbind clears the fragment's fields and all listeners and may run only once; a
 * second call throws. The three email buttons, add-to-calendar and news are bound only for clicks
 * and have no fragment field.
 */
package com.lanlenex.fabhouse.ui.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a repeated call.
   */
  private HomeFragment target;

  /**
   * These view fields exist only so unbind can remove their click listeners; each is set in the
   * constructor.
   */
  private View sliderBtnLeftView;
  private View sliderBtnRigthView;
  private View btnGoToInfoView;
  private View btnGoToGoThereView;
  private View email616BtnView;
  private View email507BtnView;
  private View email822BtnView;
  private View btnAddToCalView;
  private View btnGoToNewsView;

  /**
   * source is the inflated root; any required lookup that finds no view throws, and the quoted
   * text names the field or method in the error message.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each view that also gets a click listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted string only labels errors.
    target.topSlider = Utils.findRequiredViewAsType(source, R.id.safetyFirstVP, "field 'topSlider'", ViewPager.class);
    target.fabHouseName = Utils.findRequiredViewAsType(source, R.id.fabHouseNameTv, "field 'fabHouseName'", TextView.class);
    target.eventDateTV = Utils.findRequiredViewAsType(source, R.id.eventDateTV, "field 'eventDateTV'", TextView.class);
    target.attendeesNbTV = Utils.findRequiredViewAsType(source, R.id.nbAttendeesTv, "field 'attendeesNbTV'", TextView.class);
    // A view that has both a field and a handler is found once, cast for the field, saved for
    // unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.sliderBtnLeft, "field 'sliderBtnLeft' and method 'onBtnSlideLeftClick'");
    target.sliderBtnLeft = Utils.castView(view, R.id.sliderBtnLeft, "field 'sliderBtnLeft'", ImageButton.class);
    sliderBtnLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the fragment captured from the final constructor parameter, not the this.target
        // field.
        target.onBtnSlideLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sliderBtnRigth, "field 'sliderBtnRigth' and method 'onBtnSlideRigthClick'");
    target.sliderBtnRigth = Utils.castView(view, R.id.sliderBtnRigth, "field 'sliderBtnRigth'", ImageButton.class);
    sliderBtnRigthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSlideRigthClick();
      }
    });
    target.mainview = Utils.findRequiredViewAsType(source, R.id.mainview, "field 'mainview'", ConstraintLayout.class);
    target.attendees1Iv = Utils.findRequiredViewAsType(source, R.id.attendees1Iv, "field 'attendees1Iv'", CircleImageView.class);
    target.attendees2Iv = Utils.findRequiredViewAsType(source, R.id.attendees2Iv, "field 'attendees2Iv'", CircleImageView.class);
    target.attendees3Iv = Utils.findRequiredViewAsType(source, R.id.attendees3Iv, "field 'attendees3Iv'", CircleImageView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", ConstraintLayout.class);
    target.attendeesView = Utils.findRequiredViewAsType(source, R.id.attendeesView, "field 'attendeesView'", ConstraintLayout.class);
    target.guestUserHomeView = Utils.findRequiredViewAsType(source, R.id.guestUserHomeView, "field 'guestUserHomeView'", ConstraintLayout.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bgView, "field 'bgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnGoToInfo, "field 'btnGoToInfo' and method 'goToInfo'");
    target.btnGoToInfo = Utils.castView(view, R.id.btnGoToInfo, "field 'btnGoToInfo'", Button.class);
    btnGoToInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoToGoThere, "field 'btnGoToGoThere' and method 'goToGothere'");
    target.btnGoToGoThere = Utils.castView(view, R.id.btnGoToGoThere, "field 'btnGoToGoThere'", Button.class);
    btnGoToGoThereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToGothere();
      }
    });
    target.btnGotoQrCode = Utils.findRequiredViewAsType(source, R.id.btnGotoQrCode, "field 'btnGotoQrCode'", ConstraintLayout.class);
    target.guestInternView = Utils.findRequiredViewAsType(source, R.id.guestInternView, "field 'guestInternView'", ConstraintLayout.class);
    target.btnChatBig = Utils.findRequiredViewAsType(source, R.id.btnChatBig, "field 'btnChatBig'", ConstraintLayout.class);
    // This button has no fragment field; only the view is kept so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.email616Btn, "method 'send616Mail'");
    email616BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send616Mail();
      }
    });
    view = Utils.findRequiredView(source, R.id.email507Btn, "method 'send507Mail'");
    email507BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send507Mail();
      }
    });
    view = Utils.findRequiredView(source, R.id.email822Btn, "method 'send822Mail'");
    email822BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send822Mail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddToCal, "method 'onAddToCalClick'");
    btnAddToCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCalClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoToNews, "method 'goToNews'");
    btnGoToNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNews();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local, checks it, then nulls the field, so a second unbind finds null
    // and throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds its views; its getters return null
    // from here on.
    target.topSlider = null;
    target.fabHouseName = null;
    target.eventDateTV = null;
    target.attendeesNbTV = null;
    target.sliderBtnLeft = null;
    target.sliderBtnRigth = null;
    target.mainview = null;
    target.attendees1Iv = null;
    target.attendees2Iv = null;
    target.attendees3Iv = null;
    target.no_data = null;
    target.attendeesView = null;
    target.guestUserHomeView = null;
    target.bgView = null;
    target.btnGoToInfo = null;
    target.btnGoToGoThere = null;
    target.btnGotoQrCode = null;
    target.guestInternView = null;
    target.btnChatBig = null;

    // Removes each listener so the views stop holding the fragment through the anonymous listener
    // classes, then drops the view references.
    sliderBtnLeftView.setOnClickListener(null);
    sliderBtnLeftView = null;
    sliderBtnRigthView.setOnClickListener(null);
    sliderBtnRigthView = null;
    btnGoToInfoView.setOnClickListener(null);
    btnGoToInfoView = null;
    btnGoToGoThereView.setOnClickListener(null);
    btnGoToGoThereView = null;
    email616BtnView.setOnClickListener(null);
    email616BtnView = null;
    email507BtnView.setOnClickListener(null);
    email507BtnView = null;
    email822BtnView.setOnClickListener(null);
    email822BtnView = null;
    btnAddToCalView.setOnClickListener(null);
    btnAddToCalView = null;
    btnGoToNewsView.setOnClickListener(null);
    btnGoToNewsView = null;
  }
}
