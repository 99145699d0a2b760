/*
 * Contract between the event details presenter and its screen. The getters hand back individual
 * widgets, and the presenter writes text, images and visibility into them directly. The view also
 * exposes the hosting activity and a switch for the support button.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventDetailsMain;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlenex.fabhouse.ui.base.MvpView;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public interface EventDetailsMvpView extends MvpView {

    /**
     * Three attendee and three visitor avatar slots. The presenter shows from zero to three of
     * each, based on the counts in the response.
     */
    CircleImageView getAttendees1Iv();
    CircleImageView getAttendees2Iv();
    CircleImageView getAttendees3Iv();
    CircleImageView getVisitor1Iv();
    CircleImageView getVisitor2Iv();
    CircleImageView getVisitor3Iv();


    ConstraintLayout getBtnChatBig();
    ConstraintLayout getSeeAllAtendeesBtn();
    ConstraintLayout getSeeAllAtendeesOtherBtn();
    ConstraintLayout getBtnVr();
    ImageView getImageFabhouse();
    Button getBtnEventMenu();
    Button getBtnEventSchedule();
    Button getBtnQrCode();
    Button getBtnEventQrCode();
    TextView getEvntRoomNameTv();
    Button getBtnWifi();
    TextView getFabHouseNameTv();
    TextView getEventNameTv();
    TextView getBeginDateEventTV();
    TextView getEndDateEventTv();
    TextView getBeginTimeEventTv();
    TextView getEndTimeEventTv();
    TextView getEventOrginazerTv();
    HtmlTextView getEventDescriptionTv();
    TextView getNbAttendeesTv();
    TextView getNbVisitorTv();


    /**
     * Returns the hosting activity. The presenter reads its navigation source and calls into it
     * after binding.
     */
    EventDetailsActivity getMainActivity();
    ImageView getIconPinMap();

    void showHideSupportBtn(boolean visbile);
}
