/*
 * Runs the profile screen. It loads the stored current user into the view's fields, switches and
 * photos, and toggles an edit mode that validates the fields and then submits them. Setting
 * toggles and a new photo go through the same editMyInfo API call. A successful response is copied
 * into the shared static user, saved to preferences, and mirrored to FabHouseApp.currentUser; a
 * 401 on profile or setting edits signs the user out. getUserInfo should run first, since it
 * assigns that user and builds the site lists that editProfileInfo indexes into.
 */
package com.lanlenex.fabhouse.ui.ui.profile;

import static com.lanlenex.fabhouse.ui.Main2Activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.requests.EditProfilRequest;
import com.lanlenex.fabhouse.data.network.models.responces.EditProfileResponce;
import com.lanlenex.fabhouse.data.network.models.responces.SiteResponce;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.lanlenex.fabhouse.utils.KeyboardUtils;
import com.lanlenex.fabhouse.utils.NotifictionManager;
import com.parse.Parse;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;

import me.pushy.sdk.Pushy;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Presenter bound to a ProfileMvpView. Every widget is reached through the view's getters, so the
 * view must stay attached while callbacks are pending.
 */
public class ProfilePresenter<V extends ProfileMvpView> extends BasePresenter<V> implements ProfileMvpPresenter<V> {
    private  static final String TAG = "Profile";
    /**
     * Starts false by Java default, so the first setEditMode call enters editing. It is flipped on
     * every call, including a save attempt that fails validation.
     */
    boolean editMode;
    /**
     * Written by editProfileValidation with the last field that failed. setEditMode reads it only
     * right after validation reports a failure.
     */
    public View focusView;

    /**
     * Parallel to siteListName shifted by one: spinner position p maps to siteList.get(p - 1).
     * With sites [A, B] the names are [placeholder, A, B], and position 2 gives siteList index 1,
     * which is B.
     */
    ArrayList<SiteResponce> siteList;
    List<String> siteListName;

    /**
     * Builds the site name list and the spinner adapter from the sites cached in preferences. It
     * is only called for non-external users, so siteList stays unset for external users.
     */
    void setupSiteSpinner() {
        siteListName = new ArrayList<>();
        // The placeholder sits at position 0, which editProfileInfo treats as no site chosen.
        siteListName.add(getMvpView().getContext().getString(R.string.selct_one));
        siteList = AppPreferencesHelper.getSites();
        for (SiteResponce s : siteList) {
            siteListName.add(s.getName());
        }
        ArrayAdapter<String> siteAdapter = new ArrayAdapter<>(getMvpView().getContext(), R.layout.spinner_site_item, siteListName);

        siteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        getMvpView().getTvSite().setAdapter(siteAdapter);
        // The spinner stays locked until setEditMode enables it with the other editable fields.
        getMvpView().getTvSite().setEnabled(false);
    }

    @Override
    public void getUserInfo() {
        // Assigns the static user imported from Main2Activity, so the activity and this presenter
        // share one object that saveuUserInfo later updates.
        user = AppPreferencesHelper.getCurrentUserInfo();
        getMvpView().getTvName().setText(user.getFirstName());
        getMvpView().getTvLName().setText(user.getLastName());
        getMvpView().getTvEmail().setText(user.getEmail());
        getMvpView().getTvPhone().setText(user.getPhone());
        getMvpView().getTvLinkidin().setText(user.getLinkedinAccount());
        getMvpView().getTvPosition().setText(user.getPosition());
        // External users get the company row and chat notifications, but no site, carpooling or
        // news rows. Internal users get the site spinner instead.
        if (user.getIsExternal()) {
            getMvpView().getCompanyView().setVisibility(View.VISIBLE);
            getMvpView().getTvCompany().setText(user.getCompany());
            getMvpView().getSiteView().setVisibility(View.GONE);
            getMvpView().getChatNotifView().setVisibility(View.VISIBLE);
            getMvpView().getCarpoolingNotifView().setVisibility(View.GONE);
            getMvpView().getNewsNotifView().setVisibility(View.GONE);
        } else {
            getMvpView().getCompanyView().setVisibility(View.GONE);
            getMvpView().getSiteView().setVisibility(View.VISIBLE);
            setupSiteSpinner();
        }
        // siteListName is only built on the internal branch above. When it exists, the spinner is
        // moved to the entry whose name matches the user's saved site.
        if (user.getSite() != null && siteListName != null) {
            getMvpView().getTvSite().setSelection(siteListName.indexOf(user.getSite().getName()));
        }

        // The full URL is the base URL plus the relative photo path stored on the user.
        oldPhotoUrl = AppConstants.getBaseURL() + user.getPhoto();

        // The same photo is loaded twice: into the activity's shared header image and, next, into
        // this screen's profile image. The placeholder shows until the load completes.
        GlideApp.with(getMvpView().getContext().getApplicationContext())
                .load(AppConstants.getBaseURL() + user.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(Main2Activity.imgProfile);

        GlideApp.with(getMvpView().getContext().getApplicationContext())
                .load(AppConstants.getBaseURL() + user.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getMvpView().getImgProfile());
        getMvpView().getSwitchAcceptChat().setChecked(user.getIsAcceptChat());
        getMvpView().getSwitchAcceptEmail().setChecked(user.isReceiveEmailConfirmation());

        // The audience switch comes from a preference value, not from the user object.
        getMvpView().getSwitchacceptAudience().setChecked(AppPreferencesHelper.getAudiance());
        getMvpView().getSwitchNews().setChecked(user.getIsNotifNews());
        getMvpView().getSwitchChat().setChecked(user.getIsNotif());
        getMvpView().getSwitchCarPooling().setChecked(user.getIsNotifCarPooling());

        getMvpView().getSwitchAllNotif().setChecked(user.isAcceptPushy());
        getMvpView().getSwitchOther().setChecked(user.isOthers());
        // If any single notification switch is on, the global switch is forced on as well. For
        // example, news off, chat on and others off still checks the global switch.
        boolean isAnySFlagTrue = getMvpView().getSwitchNews().isChecked()
                || getMvpView().getSwitchChat().isChecked()
                || getMvpView().getSwitchCarPooling().isChecked()
                || getMvpView().getSwitchOther().isChecked();
        if (isAnySFlagTrue) {
            getMvpView().getSwitchAllNotif().setChecked(true);
        }
        // Going the other way, when push is accepted overall, all four specific switches and the
        // global one are checked, whatever their stored values.
        if (user.isAcceptPushy()) {
            getMvpView().getSwitchNews().setChecked(true);
            getMvpView().getSwitchCarPooling().setChecked(true);
            getMvpView().getSwitchChat().setChecked(true);
            getMvpView().getSwitchOther().setChecked(true);
            getMvpView().getSwitchAllNotif().setChecked(true);
        }



        // Guests lose every messaging and notification row. Internal guests then get only the news
        // row back.
        if(user.isGuest()){
            getMvpView().getAcceptMessageView().setVisibility(View.GONE);
            getMvpView().getMailInvitationView().setVisibility(View.GONE);
            getMvpView().getGeneralNotificationView().setVisibility(View.GONE);
            getMvpView().getChatNotifView().setVisibility(View.GONE);
            getMvpView().getOtherNotifView().setVisibility(View.GONE);
            getMvpView().getNewsNotifView().setVisibility(View.GONE);
            getMvpView().getCarpoolingNotifView().setVisibility(View.GONE);
            if (!user.isExternal()) {
                getMvpView().getNewsNotifView().setVisibility(View.VISIBLE);
                // The news row's layout params are replaced with full-width, wrap-content params
                // and zero margins.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                p.setMargins(0, 0, 0, 0);
                getMvpView().getNewsNotifView().setLayoutParams(p);
            }
        }
    }

    @Override
    public void setEditMode() {
        // Each tap toggles the mode. Entering edit mode unlocks the fields; leaving it validates
        // and, if the fields pass, saves.
        editMode = !editMode;

        if (editMode) {
            getMvpView().getEditProfileBtn().setImageResource(R.drawable.icon_save);
            getMvpView().getTvName().setEnabled(true);
            getMvpView().getTvLName().setEnabled(true);
            getMvpView().getTvLinkidin().setEnabled(true);
            getMvpView().getTvSite().setEnabled(true);
            getMvpView().getTvPosition().setEnabled(true);
            getMvpView().getTvPhone().setEnabled(true);
            getMvpView().getTvCompany().setEnabled(true);
            // Puts the caret at the end of the first name and opens the keyboard so editing can
            // start at once.
            getMvpView().getTvName().requestFocus();
            getMvpView().getTvName().setSelection(getMvpView().getTvName().getText().length());
            KeyboardUtils.showSoftInput(getMvpView().getTvName(), getMvpView().getContext());
        } else {
            // editProfileValidation returns true when a check failed. In that case the failing
            // field takes focus and the fields stay enabled.
            if (editProfileValidation()) {
                focusView.requestFocus();
            } else {
                getMvpView().getEditProfileBtn().setImageResource(R.drawable.icon_edit);
                getMvpView().getTvName().setEnabled(false);
                getMvpView().getTvLName().setEnabled(false);
                getMvpView().getTvLinkidin().setEnabled(false);
                getMvpView().getTvSite().setEnabled(false);
                getMvpView().getTvPosition().setEnabled(false);
                getMvpView().getTvPhone().setEnabled(false);
                getMvpView().getTvCompany().setEnabled(false);
                // The spinner's text alignment is set to text end when the fields are locked
                // again.
                getMvpView().getTvSite().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                // Hiding the keyboard needs the hosting activity, so the view is cast to
                // ProfileFragment here.
                KeyboardUtils.hideSoftInput(((ProfileFragment) getMvpView()).getActivity());
                // The request is built from the locked fields' current text.
                editProfileInfo();
            }
        }
    }

    @Override
    public void setAcceptChat(boolean val, Switch switchChat) {
        // Sends only the accept-chat choice: every other setting field is set to null, so this
        // value is the only setting carried in the request.
        EditProfilRequest editProfilRequest = new EditProfilRequest();
        editProfilRequest.setIsNotifNews(null);
        editProfilRequest.setIsNotif(null);
        editProfilRequest.setIsAcceptChat(val);
        editProfilRequest.setIsNotifCarPooling(null);
        editProfilRequest.setSite(null);
        editProfilRequest.setOthers(null);

        setSetting(editProfilRequest, switchChat);
    }

    @Override
    public void setAcceptNotifCarPooling(boolean val, Switch switchCarPooling) {
        // Same pattern as setAcceptChat, but only the carpooling notification flag carries a
        // value.
        EditProfilRequest editProfilRequest = new EditProfilRequest();
        editProfilRequest.setIsNotifNews(null);
        editProfilRequest.setIsNotif(null);
        editProfilRequest.setIsAcceptChat(null);
        editProfilRequest.setIsNotifCarPooling(val);
        editProfilRequest.setOthers(null);
        editProfilRequest.setSite(null);
        setSetting(editProfilRequest, switchCarPooling);
    }

    @Override
    public void setAcceptNotifChat(boolean val, Switch switchChat) {
        // Same pattern, carrying only the chat notification flag (isNotif).
        EditProfilRequest editProfilRequest = new EditProfilRequest();
        editProfilRequest.setIsNotifNews(null);
        editProfilRequest.setIsNotif(val);
        editProfilRequest.setIsAcceptChat(null);
        editProfilRequest.setIsNotifCarPooling(null);
        editProfilRequest.setOthers(null);
        editProfilRequest.setSite(null);
        setSetting(editProfilRequest, switchChat);
    }


        @Override
        public void setAcceptOthers(boolean val, Switch switchOther) {
            // Same pattern, carrying only the "others" notification flag.
            EditProfilRequest editProfilRequest = new EditProfilRequest();
            editProfilRequest.setIsNotifNews(null);
            editProfilRequest.setIsNotif(null);
            editProfilRequest.setIsAcceptChat(null);
            editProfilRequest.setIsNotifCarPooling(null);
            editProfilRequest.setOthers(val);
            editProfilRequest.setSite(null);
            setSetting(editProfilRequest, switchOther);
        }

    @Override
    public void setAcceptNotifNews(boolean val, Switch swithNews) {
        // Same pattern, carrying only the news notification flag.
        EditProfilRequest editProfilRequest = new EditProfilRequest();
        editProfilRequest.setIsNotifNews(val);
        editProfilRequest.setIsNotif(null);
        editProfilRequest.setIsAcceptChat(null);
        editProfilRequest.setIsNotifCarPooling(null);
        editProfilRequest.setOthers(null);
        editProfilRequest.setSite(null);
        setSetting(editProfilRequest, swithNews);
    }

    /**
     * Collects every text field into one request. Company is sent only for external users and site
     * only for internal users. The loading state shown here is hidden in both callbacks.
     */
    private void editProfileInfo() {
        getMvpView().showLoading();
        EditProfilRequest editProfilRequest = new EditProfilRequest();
        editProfilRequest.setEmail(getMvpView().getTvEmail().getText().toString());
        editProfilRequest.setFirstName(getMvpView().getTvName().getText().toString());
        editProfilRequest.setLastName(getMvpView().getTvLName().getText().toString());
        editProfilRequest.setPhone(getMvpView().getTvPhone().getText().toString());

        editProfilRequest.setPosition(getMvpView().getTvPosition().getText().toString());
        editProfilRequest.setLinkedinAccount(getMvpView().getTvLinkidin().getText().toString());
        if (user.getIsExternal()) {
            editProfilRequest.setCompany(getMvpView().getTvCompany().getText().toString());
        }
        if (!user.getIsExternal()) {
            // Position 0 is the placeholder, so no site is sent. Otherwise the one-slot offset is
            // undone; position 3, for example, sends siteList.get(2)'s id.
            if (getMvpView().getTvSite().getSelectedItemPosition() != 0) {
                editProfilRequest.setSite(siteList.get(getMvpView().getTvSite().getSelectedItemPosition() - 1).getId());
            } else {
                editProfilRequest.setSite(null);
            }
        }

        // editMyInfo is enqueued asynchronously, and all UI updates happen in the callbacks below.
        ApiClient.APIClient
                .getInstance(getMvpView().getContext())
                .getService()
                .editMyInfo(editProfilRequest)
                .enqueue(new Callback<EditProfileResponce>() {
                    @Override
                    public void onResponse(Call<EditProfileResponce> call, Response<EditProfileResponce> response) {
                        getMvpView().hideLoading();
                        // On 200, notifications are reconfigured from the response and both images
                        // are reloaded from the returned photo path. The header name is updated
                        // and the response is then persisted.
                        if (response.code() == 200) {
                            DynamicToast.makeSuccess(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.changes_saved), 3000).show();
                            NotifictionManager.setupNotifOnEdit(response.body());
                            GlideApp.with(getMvpView().getContext().getApplicationContext())
                                    .load(AppConstants.getBaseURL() + response.body().getPhoto())
                                    .placeholder(R.drawable.placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(Main2Activity.imgProfile);

                            GlideApp.with(getMvpView().getContext().getApplicationContext())
                                    .load(AppConstants.getBaseURL() + response.body().getPhoto())
                                    .placeholder(R.drawable.placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getImgProfile());
                            // The header shows first and last name joined by a single space, for
                            // example "Ana Ruiz".
                            Main2Activity.tvName.setText(response.body().getFirstName() + " " + response.body().getLastName());
                            saveuUserInfo(response.body());

                        } else if (response.code() == 401) {

                            // On 401, the session is ended: push is unregistered if registered and
                            // the shared chat user is marked offline before preferences are
                            // cleared. Then login opens and this activity finishes.
                            if (Pushy.isRegistered(Parse.getApplicationContext())) {
                                Pushy.unregister(Parse.getApplicationContext());
                            }
                            FabHouseApp.currentUser.put("onLine", false);
                            FabHouseApp.currentUser.saveInBackground();
                            AppPreferencesHelper.disconncet();
                            Intent loginActivity = new Intent(getMvpView().getContext(), LoginActivity.class);
                            getMvpView().getContext().startActivity(loginActivity);
                            ((Activity) getMvpView().getContext()).finish();
                        } else {
                            // Any other status shows the same generic error toast as a network
                            // failure.
                            DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EditProfileResponce> call, Throwable t) {
                        // Transport failures are logged, the loading state is cleared and an error
                        // toast is shown.
                        Timber.e(t.getMessage());
                        getMvpView().hideLoading();
                        DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                    }
                });
    }

    /**
     * Copies the server's returned profile and settings into the shared user, then saves it. The
     * email is not copied from the response.
     */
    private void saveuUserInfo(EditProfileResponce responce) {
        user.setFirstName(responce.getFirstName());
        user.setLastName(responce.getLastName());
        user.setPhone(responce.getPhone());
        user.setPhoto(responce.getPhoto());
        user.setLinkedinAccount(responce.getLinkedinAccount());
        user.setPosition(responce.getPosition());
        user.setCompany(responce.getCompany());
        // The site is replaced only when the response includes one, so a null site keeps the
        // user's previous site.
        if (responce.getSite() != null) {
            UserResponce.SiteEntity site = new UserResponce.SiteEntity();
            site.setId(responce.getSite().getId());
            site.setName(responce.getSite().getName());
            user.setSite(site);
        }
        user.setIsNotif(responce.getIsNotif());
        user.setIsNotifNews(responce.getIsNotifNews());
        user.setIsNotifCarPooling(responce.getIsNotifCarPooling());
        user.setIsAcceptChat(responce.getIsAcceptChat());
        user.setOthers(responce.isOthers());
        user.setReceiveEmailConfirmation(responce.isReceiveEmailConfirmation());
        user.setLanguage(responce.getLanguage());
        // The user is persisted first, and then the same response is mirrored to the shared
        // currentUser record.
        AppPreferencesHelper.setCurrentUserinfo(user);
        updateUserStatus(responce);
    }

    /**
     * Shared by all single-setting toggles. It handles 200 and 401 like editProfileInfo, but it
     * reloads no images and does not update the header name.
     */
    private void setSetting(EditProfilRequest editProfilRequest, Switch settingSwitch) {
        ApiClient.APIClient
                .getInstance(getMvpView().getContext())
                .getService()
                .editMyInfo(editProfilRequest)
                .enqueue(new Callback<EditProfileResponce>() {
                    @Override
                    public void onResponse(Call<EditProfileResponce> call, Response<EditProfileResponce> response) {
                        getMvpView().hideLoading();
                        // On success, notifications are re-set up from the returned flags so that
                        // push behavior follows the new setting.
                        if (response.code() == 200) {
                            NotifictionManager.setupNotifOnEdit(response.body());
                            DynamicToast.makeSuccess(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.changes_saved), 3000).show();
                            saveuUserInfo(response.body());

                        } else if (response.code() == 401) {

                            // The 401 sign-out sequence is the same as in editProfileInfo.
                            if (Pushy.isRegistered(Parse.getApplicationContext())) {
                                Pushy.unregister(Parse.getApplicationContext());
                            }
                            FabHouseApp.currentUser.put("onLine", false);
                            FabHouseApp.currentUser.saveInBackground();
                            AppPreferencesHelper.disconncet();
                            Intent loginActivity = new Intent(getMvpView().getContext(), LoginActivity.class);
                            getMvpView().getContext().startActivity(loginActivity);
                            ((Activity) getMvpView().getContext()).finish();
                        } else {
                            DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EditProfileResponce> call, Throwable t) {
                        Timber.e(t.getMessage());
                        getMvpView().hideLoading();
                        DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                    }
                });


    }

    /**
     * Returns true when at least one check fails, the opposite of "valid". Each failure overwrites
     * focusView, so focus ends on the last failing field. An empty first name together with a bad
     * phone, for example, leaves focusView on the phone field.
     */
    @Override
    public boolean editProfileValidation() {
        Log.i("alert", "loginValidation");
        // Only the two name fields have their previous errors cleared before the checks run.
        getMvpView().getTvName().setError(null);
        getMvpView().getTvLName().setError(null);

        boolean cancel = false;
        final String name = getMvpView().getTvName().getText().toString();
        final String lname = getMvpView().getTvLName().getText().toString();

        final String link = getMvpView().getTvLinkidin().getText().toString();
        final String positon = getMvpView().getTvPosition().getText().toString();
        final String phone = getMvpView().getTvPhone().getText().toString();


        // The first name is required and limited to 191 characters. A name of 192 characters gets
        // the size error.
        if (TextUtils.isEmpty(name)) {
            getMvpView().getTvName().setError(getMvpView().getContext().getString(R.string.error_field_required));
            focusView = getMvpView().getTvName();
            cancel = true;
        } else if (name.length() > 191) {
            getMvpView().getTvName().setError(getMvpView().getContext().getString(R.string.field_limeted_size));
            focusView = getMvpView().getTvName();
            cancel = true;
        }
        // The last name follows the same rule as the first name: required, at most 191 characters.
        if (TextUtils.isEmpty(lname)) {
            getMvpView().getTvLName().setError(getMvpView().getContext().getString(R.string.error_field_required));
            focusView = getMvpView().getTvLName();
            cancel = true;
        } else if (lname.length() > 191) {
            getMvpView().getTvLName().setError(getMvpView().getContext().getString(R.string.field_limeted_size));
            focusView = getMvpView().getTvLName();
            cancel = true;
        }

        // The position is optional; when present it is only checked against the 191-character
        // limit.
        if (!TextUtils.isEmpty(positon)) {
            if (positon.length() > 191) {
                getMvpView().getTvPosition().setError(getMvpView().getContext().getString(R.string.field_limeted_size));
                focusView = getMvpView().getTvPosition();
                cancel = true;
            }
        }


        // The phone is optional; a non-empty value must pass CommonUtils.isValidPhoneNumber.
        if (!TextUtils.isEmpty(phone)) {
            if (!CommonUtils.isValidPhoneNumber(phone)) {
                getMvpView().getTvPhone().setError(getMvpView().getContext().getString(R.string.valid_phone));
                focusView = getMvpView().getTvPhone();
                cancel = true;
            }
        }
        // The LinkedIn link is optional; a non-empty value must pass the CommonUtils profile URL
        // check.
        if (!TextUtils.isEmpty(link)) {
            if (!CommonUtils.isVlalideLinkidInProfileURL(link)) {
                getMvpView().getTvLinkidin().setError(getMvpView().getContext().getString(R.string.valid_linkid_in));
                focusView = getMvpView().getTvLinkidin();
                cancel = true;
            }
        }

        return cancel;
    }

      /**
       * Holds the full photo URL recorded by getUserInfo.
       */
      public  String oldPhotoUrl;
      /**
       * Sends a new photo as a base64 JPEG inside the same edit request, with no other profile
       * fields filled in.
       */
      public  void submitPhoto(String base64) {
          Log.i("info","base64="+base64);

        getMvpView().showLoading();
        new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", "data:image/jpeg;base64," + base64)
                .build();

        EditProfilRequest editProfilRequest = new EditProfilRequest();
        // The prefix turns the raw base64 string into a JPEG data URI before it is sent.
        editProfilRequest.setPhoto("data:image/jpeg;base64,"+base64);

        ApiClient.APIClient
                .getInstance(getMvpView().getContext())
                .getService()
                .editMyInfo(editProfilRequest)
                .enqueue(new Callback<EditProfileResponce>() {
                    @Override
                    public void onResponse(Call<EditProfileResponce> call, Response<EditProfileResponce> response) {
                        getMvpView().hideLoading();
                        // On success, both images are refreshed from the returned path and the
                        // response is persisted. The cancel button is then hidden and the photo
                        // action icon goes back to the camera.
                        if (response.code() == 200) {
                            getMvpView().setActionSelect(true);
                            GlideApp.with( getMvpView().getContext().getApplicationContext())
                                    .load( AppConstants.getBaseURL() + response.body().getPhoto())
                                    .placeholder(R.drawable.placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(Main2Activity.imgProfile);

                            GlideApp.with( getMvpView().getContext().getApplicationContext())
                                    .load( AppConstants.getBaseURL() + response.body().getPhoto())
                                    .placeholder(R.drawable.placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(getMvpView().getImgProfile());
                            DynamicToast.makeSuccess(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.changes_saved), 3000).show();
                            saveuUserInfo(response.body());
                            getMvpView().getBtnCancel().setVisibility(View.INVISIBLE);
                            getMvpView().getBtnPhotoAction().setImageResource(R.drawable.icon_camera);

                        } else {
                            DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EditProfileResponce> call, Throwable t) {
                        Timber.e(t.getMessage());
                        getMvpView().hideLoading();
                        DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                    }
                });

    }

    /**
     * Mirrors returned fields onto the shared currentUser record. The parameter shadows the static
     * user field inside this method.
     */
    private  void updateUserStatus(EditProfileResponce user) {
        // Photo, names, phone and support flag are written only when non-null, so missing values
        // keep what the record already holds.
        if (user.getPhoto() != null)
            FabHouseApp.currentUser.put("img_path", user.getPhoto());
        if (user.getFirstName() != null)
            FabHouseApp.currentUser.put("firstname", user.getFirstName());
        if (user.getLastName() != null)
            FabHouseApp.currentUser.put("lastname", user.getLastName());
        if (user.getPhone() != null)
            FabHouseApp.currentUser.put("phone", user.getPhone());
        if (user.getIs_support() != null)
            FabHouseApp.currentUser.put("is_support", user.getIs_support());


        // The accept-chat flag is written unconditionally, and saveInBackground then stores the
        // changes without blocking.
        FabHouseApp.currentUser.put("is_accept_chat",user.getIsAcceptChat());
        FabHouseApp.currentUser.saveInBackground();

    }

    /**
     * Same single-setting pattern, carrying only the email confirmation preference.
     */
    public void setAcceptEmail(boolean val, Switch switchAcceptEmail) {
        EditProfilRequest editProfilRequest = new EditProfilRequest();
        editProfilRequest.setIsNotifNews(null);
        editProfilRequest.setIsNotif(null);
        editProfilRequest.setIsAcceptChat(null);
        editProfilRequest.setIsNotifCarPooling(null);
        editProfilRequest.setSite(null);
        editProfilRequest.setOthers(null);
        editProfilRequest.setReceiveEmailConfirmation(val);

        setSetting(editProfilRequest, switchAcceptEmail);


    }

}
