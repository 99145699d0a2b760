/*
 * Lists what the home presenter may reach through its view: the top slider and its arrows, the
 * name, date and attendee-count texts, three attendee avatars, and the panels and buttons shown or
 * hidden for different users. HomeFragment implements each getter by returning its
 * ButterKnife-bound field, so all of them return null after unbind.
 */
package com.lanlenex.fabhouse.ui.ui.home;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.MvpView;

import de.hdodenhof.circleimageview.CircleImageView;

public interface HomeMvpView extends MvpView {
    ViewPager getTopSlider();
    TextView getFabHouseName();
    TextView getEventDateTV();
    TextView getAttendeesNbTV();
    ImageButton getSliderBtnLeft();
    ImageButton getSliderBtnRigth();
    ConstraintLayout getMainview();
    ConstraintLayout getbtnGotoQrCode();
    ConstraintLayout getbtnChatBig();

    /**
     * Gives the presenter the host activity, already typed as Main2Activity.
     */
    Main2Activity getMainActivity();

    CircleImageView getAttendees1Iv();
    CircleImageView getAttendees2Iv();
    CircleImageView getAttendees3Iv();
    ConstraintLayout getNo_data();
    ImageView getBgView();
    ConstraintLayout getAttendeesView();
    ConstraintLayout getGuestUserHomeView();
    Button getBtnGoToInfo();
    Button getBtnGoToGoThere();
    ConstraintLayout getGuestInternView();
}
