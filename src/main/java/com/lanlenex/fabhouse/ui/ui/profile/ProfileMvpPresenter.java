/*
 * Declares the presenter operations for a view of type V: entering edit mode, loading the user's
 * info, validating edits, and five setting updates that each take the new boolean together with
 * the Switch it came from.
 */
package com.lanlenex.fabhouse.ui.ui.profile;

import android.widget.Switch;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface ProfileMvpPresenter<V extends ProfileMvpView> extends MvpPresenter<V> {

    void setEditMode();

    void getUserInfo();

    void setAcceptChat(boolean isAccept, Switch settingSwitch);

    void setAcceptNotifNews(boolean isAccept, Switch settingSwitch);

    void setAcceptNotifChat(boolean isAccept, Switch settingSwitch);

    void setAcceptNotifCarPooling(boolean isAccept, Switch settingSwitch);

    void setAcceptOthers(boolean isAccept, Switch settingSwitch);

    /**
     * Returns a boolean rather than throwing, so the caller decides whether to go on with saving
     * an edit.
     */
    boolean editProfileValidation();
}
