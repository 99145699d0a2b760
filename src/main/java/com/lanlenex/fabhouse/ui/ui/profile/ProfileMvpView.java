/*
 * Lists what a profile screen exposes to its presenter: getters for its text fields, spinner,
 * switches, image views and container layouts, plus a few setters and one update method. The
 * presenter reads and changes the screen only through these members, so each getter here must
 * match a field that the screen binds.
 */
package com.lanlenex.fabhouse.ui.ui.profile;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlenex.fabhouse.ui.base.MvpView;

import de.hdodenhof.circleimageview.CircleImageView;

public interface ProfileMvpView extends MvpView {

    ImageButton getEditProfileBtn();

    EditText getTvName();

    EditText getTvLName();

    EditText getTvEmail();

    EditText getTvPhone();

    EditText getTvLinkidin();

    /**
     * Returns a Spinner although the getter's prefix matches the text-field getters around it.
     */
    Spinner getTvSite();

    EditText getTvPosition();

    EditText getTvCompany();

    ConstraintLayout getLogoutBtn();

    Switch getSwitchAcceptChat();

    Switch getSwitchAllNotif();

    Switch getSwitchCarPooling();

    Switch getSwitchChat();

    Switch getSwitchNews();

    Switch getSwitchacceptAudience();

    Switch getSwitchAcceptEmail();

    Switch getSwitchOther();

    CircleImageView getImgProfile() ;

    ConstraintLayout getCompanyView();

    ConstraintLayout getSiteView();

    ConstraintLayout getAcceptMessageView();

    ConstraintLayout getOtherNotifView();

    ConstraintLayout getNewsNotifView();

    ConstraintLayout  getCarpoolingNotifView();

    ConstraintLayout getMailInvitationView();

    ConstraintLayout  getChatNotifView();

    ConstraintLayout getGeneralNotificationView() ;

    ImageView getBtnPhotoAction();

    /**
     * Unlike the read-only getters above, these pairs let the presenter replace the photo action
     * image, the cancel button and the action-select flag on the view.
     */
    void setBtnPhotoAction(ImageView btnPhotoAction);

    boolean isActionSelect();

    void setActionSelect(boolean actionSelect);

    ImageButton getBtnCancel();

    void setBtnCancel(ImageButton btnCancel);

    /**
     * A separate method from getSwitchAllNotif, so the view chooses how the new value is applied
     * to that switch.
     */
    void updateSwitchAllNotif(boolean allNotif);
}
