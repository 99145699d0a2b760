/*
 * Connects EventDetailsMain's annotated fields and click methods to the views of its inflated
 * layout. The constructor looks up each id in the source view, casts it to the field's type and
 * stores it in the fragment; for ids with an @OnClick method it also sets a debouncing click
 * listener that calls that method and keeps the view in a field of its own. unbind reverses this:
 * it nulls every fragment field, detaches those listeners and can run only once per binding,
 * throwing on a second call.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventDetailsMain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class EventDetailsMain_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private EventDetailsMain target;

  /**
   * Views that received click listeners, kept so unbind can detach them; btnBack has no fragment
   * field, so btnBackView is its only reference here.
   */
  private View seeAllAtendeesBtnView;
  private View eventDescriptionTvView;
  private View btnEventScheduleView;
  private View btnGotoQrCodeView;
  private View btnWifiView;
  private View btnEventMenuView;
  private View btnBackView;

  public EventDetailsMain_ViewBinding(final EventDetailsMain target, View source) {
    this.target = target;

    View view;
    // The message string names the field and method that needed this id, for the exception raised
    // when the layout lacks it.
    view = Utils.findRequiredView(source, R.id.seeAllAtendeesBtn, "field 'seeAllAtendeesBtn' and method 'showListAtendeess'");
    // castView checks the found view against ConstraintLayout, so a layout with the wrong widget
    // type fails here rather than at first use.
    target.seeAllAtendeesBtn = Utils.castView(view, R.id.seeAllAtendeesBtn, "field 'seeAllAtendeesBtn'", ConstraintLayout.class);
    seeAllAtendeesBtnView = view;
    // DebouncingOnClickListener drops a repeat click that follows too closely, then calls the
    // target method. For seeAllAtendeesBtn this listener lasts only until onCreateView sets its
    // own after ButterKnife.bind returns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showListAtendeess();
      }
    });
    // Fields with no click method use findRequiredViewAsType, which finds and casts in one call
    // and keeps no view reference in this class.
    target.nbAttendeesTv = Utils.findRequiredViewAsType(source, R.id.nbAttendeesTv, "field 'nbAttendeesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eventDescriptionTv, "field 'eventDescriptionTv' and method 'onDescriptionClick'");
    target.eventDescriptionTv = Utils.castView(view, R.id.eventDescriptionTv, "field 'eventDescriptionTv'", HtmlTextView.class);
    eventDescriptionTvView = view;
    // Clicks on the description text call onDescriptionClick through the same debouncing wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDescriptionClick();
      }
    });
    target.eventOrginazerTv = Utils.findRequiredViewAsType(source, R.id.eventOrginazerTv, "field 'eventOrginazerTv'", TextView.class);
    target.beginDateEventTV = Utils.findRequiredViewAsType(source, R.id.beginDateEventTV, "field 'beginDateEventTV'", TextView.class);
    target.beginTimeEventTv = Utils.findRequiredViewAsType(source, R.id.beginTimeEventTv, "field 'beginTimeEventTv'", TextView.class);
    target.endDateEventTv = Utils.findRequiredViewAsType(source, R.id.endDateEventTv, "field 'endDateEventTv'", TextView.class);
    target.endTimeEventTv = Utils.findRequiredViewAsType(source, R.id.endTimeEventTv, "field 'endTimeEventTv'", TextView.class);
    target.eventNameTv = Utils.findRequiredViewAsType(source, R.id.eventNameTv, "field 'eventNameTv'", TextView.class);
    // R.id.title is bound to fabHouseNameTv; the field name and the id differ.
    target.fabHouseNameTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'fabHouseNameTv'", TextView.class);
    target.nbVisitorTv = Utils.findRequiredViewAsType(source, R.id.nbVisitorTv, "field 'nbVisitorTv'", TextView.class);
    target.evntRoomNameTv = Utils.findRequiredViewAsType(source, R.id.evntRoomNameTv, "field 'evntRoomNameTv'", TextView.class);
    target.iconPinMap = Utils.findRequiredViewAsType(source, R.id.iconPinMap, "field 'iconPinMap'", ImageView.class);
    target.attendees1Iv = Utils.findRequiredViewAsType(source, R.id.attendees1Iv, "field 'attendees1Iv'", CircleImageView.class);
    target.attendees2Iv = Utils.findRequiredViewAsType(source, R.id.attendees2Iv, "field 'attendees2Iv'", CircleImageView.class);
    target.attendees3Iv = Utils.findRequiredViewAsType(source, R.id.attendees3Iv, "field 'attendees3Iv'", CircleImageView.class);
    target.visitor1Iv = Utils.findRequiredViewAsType(source, R.id.visitor1Iv, "field 'visitor1Iv'", CircleImageView.class);
    target.visitor2Iv = Utils.findRequiredViewAsType(source, R.id.visitor2Iv, "field 'visitor2Iv'", CircleImageView.class);
    target.visitor3Iv = Utils.findRequiredViewAsType(source, R.id.visitor3Iv, "field 'visitor3Iv'", CircleImageView.class);
    target.btnVr = Utils.findRequiredViewAsType(source, R.id.btnVr, "field 'btnVr'", ConstraintLayout.class);
    target.seeAllAtendeesOtherBtn = Utils.findRequiredViewAsType(source, R.id.seeAllAtendeesOtherBtn, "field 'seeAllAtendeesOtherBtn'", ConstraintLayout.class);
    target.btnChatBig = Utils.findRequiredViewAsType(source, R.id.btnChatBig, "field 'btnChatBig'", ConstraintLayout.class);
    target.imageFabhouse = Utils.findRequiredViewAsType(source, R.id.imageFabhouse, "field 'imageFabhouse'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnEventSchedule, "field 'btnEventSchedule' and method 'fotoEventSchedule'");
    target.btnEventSchedule = Utils.castView(view, R.id.btnEventSchedule, "field 'btnEventSchedule'", Button.class);
    btnEventScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fotoEventSchedule();
      }
    });
    // goToQrCode and showWifiDialog disable their buttons on click, and the debounce adds a second
    // guard against double taps before that runs.
    view = Utils.findRequiredView(source, R.id.btnGotoQrCode, "field 'btnGotoQrCode' and method 'goToQrCode'");
    target.btnGotoQrCode = Utils.castView(view, R.id.btnGotoQrCode, "field 'btnGotoQrCode'", Button.class);
    btnGotoQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWifi, "field 'btnWifi' and method 'showWifiDialog'");
    target.btnWifi = Utils.castView(view, R.id.btnWifi, "field 'btnWifi'", Button.class);
    btnWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showWifiDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEventMenu, "field 'btnEventMenu' and method 'btnEventMenu'");
    target.btnEventMenu = Utils.castView(view, R.id.btnEventMenu, "field 'btnEventMenu'", Button.class);
    btnEventMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnEventMenu();
      }
    });
    // btnGotoGallery's listener is set in onCreateView and otherTV has none, so neither view is
    // kept here for unbind.
    target.otherTV = Utils.findRequiredViewAsType(source, R.id.otherTV, "field 'otherTV'", TextView.class);
    target.btnGotoGallery = Utils.findRequiredViewAsType(source, R.id.btnGotoGallery, "field 'btnGotoGallery'", Button.class);
    // btnBack is looked up only to attach finishActivityToBack; the fragment has no field for it.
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
    EventDetailsMain target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    // Nulls every fragment field the constructor set, so the fragment holds no view references
    // once unbind returns.
    target.seeAllAtendeesBtn = null;
    target.nbAttendeesTv = null;
    target.eventDescriptionTv = null;
    target.eventOrginazerTv = null;
    target.beginDateEventTV = null;
    target.beginTimeEventTv = null;
    target.endDateEventTv = null;
    target.endTimeEventTv = null;
    target.eventNameTv = null;
    target.fabHouseNameTv = null;
    target.nbVisitorTv = null;
    target.evntRoomNameTv = null;
    target.iconPinMap = null;
    target.attendees1Iv = null;
    target.attendees2Iv = null;
    target.attendees3Iv = null;
    target.visitor1Iv = null;
    target.visitor2Iv = null;
    target.visitor3Iv = null;
    target.btnVr = null;
    target.seeAllAtendeesOtherBtn = null;
    target.btnChatBig = null;
    target.imageFabhouse = null;
    target.btnEventSchedule = null;
    target.btnGotoQrCode = null;
    target.btnWifi = null;
    target.btnEventMenu = null;
    target.otherTV = null;
    target.btnGotoGallery = null;

    // Removing each listener also drops the view's reference to target held by the anonymous
    // listener; on seeAllAtendeesBtn it clears whatever listener onCreateView put there too.
    seeAllAtendeesBtnView.setOnClickListener(null);
    seeAllAtendeesBtnView = null;
    eventDescriptionTvView.setOnClickListener(null);
    eventDescriptionTvView = null;
    btnEventScheduleView.setOnClickListener(null);
    btnEventScheduleView = null;
    btnGotoQrCodeView.setOnClickListener(null);
    btnGotoQrCodeView = null;
    btnWifiView.setOnClickListener(null);
    btnWifiView = null;
    btnEventMenuView.setOnClickListener(null);
    btnEventMenuView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
