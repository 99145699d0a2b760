/*
 * Runs the profile screen: it shows the user's details, photo and notification switches, and
 * handles photo upload and logout. The view is inflated and bound in onCreateView, which then
 * creates a ProfilePresenter and attaches this fragment to it; setUp uses that presenter, so it
 * must run after onCreateView. The presenter reads and fills the widgets through the getters of
 * ProfileMvpView. The photo button has two modes, kept in isActionSelect: it either launches the
 * image picker or submits the Base64 JPEG that onActivityResult stored in encodedString. Each
 * notification switch reports its changes to the presenter and recomputes the master switch, and
 * user taps push all five switch states to NotifictionManager.
 */
package com.lanlenex.fabhouse.ui.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BaseFragment;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.AudienceManager;
import com.lanlenex.fabhouse.utils.NotifictionManager;
import com.lanlenex.fabhouse.views.LanguageSelectorDialog;
import com.parse.Parse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import me.pushy.sdk.Pushy;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ProfileMvpView so the presenter can reach every bound widget, and
 * OnItemSelectedListener so it can serve as the site spinner's listener.
 */
public class ProfileFragment extends BaseFragment implements ProfileMvpView, AdapterView.OnItemSelectedListener {

    /**
     * Created anew each time onCreateView runs and stays null before that, so setUp and the click
     * handlers depend on onCreateView having run first.
     */
    ProfilePresenter mPresenter;

    @BindView(R.id.btnImagePicker)
    ConstraintLayout btnImagePicker;

    @BindView(R.id.langSelectorBtn)
    ConstraintLayout langSelectorBtn;

    @BindView(R.id.btnPhotoAction)
    ImageView btnPhotoAction;

    @BindView(R.id.btnCancel)
    ImageButton btnCancel;

    @BindView(R.id.tvName)
    EditText tvName;

    @BindView(R.id.tvLName)
    EditText tvLName;

    @BindView(R.id.tvEmail)
    EditText tvEmail;

    @BindView(R.id.tvLinkidin)
    EditText tvLinkidin;

    @BindView(R.id.tvPhone)
    EditText tvPhone;


    @BindView(R.id.imgProfile)
    CircleImageView imgProfile;

    @BindView(R.id.tvSite)
    Spinner tvSite;

    @BindView(R.id.tvCompany)
    EditText tvCompany;

    @BindView(R.id.tvPosition)
    EditText tvPosition;

    @BindView(R.id.otherNotifView)
    ConstraintLayout otherNotifView;

    @BindView(R.id.switchOther)
    Switch switchOther;

    @BindView(R.id.newsNotifView)
    ConstraintLayout newsNotifView;

    @BindView(R.id.carpoolingNotifView)
    ConstraintLayout carpoolingNotifView;

    @BindView(R.id.chatNotifView)
    ConstraintLayout chatNotifView;

    @BindView(R.id.siteView)
    ConstraintLayout siteView;

    @BindView(R.id.companyView)
    ConstraintLayout companyView;

    @BindView(R.id.generalNotificationView)
    ConstraintLayout generalNotificationView;

    @BindView(R.id.mailInvitationView)
    ConstraintLayout mailInvitationView;

    @BindView(R.id.acceptMessageView)
    ConstraintLayout acceptMessageView;

    @BindView(R.id.switchacceptAudience)
    Switch switchacceptAudience;

    @BindView(R.id.logoutBtn)
    ConstraintLayout logoutBtn;

    @BindView(R.id.switchAllNotif)
    Switch switchAllNotif;

    @BindView(R.id.switchCarPooling)
    Switch switchCarPooling;

    @BindView(R.id.switchChat)
    Switch switchChat;

    @BindView(R.id.switchAcceptChat)
    Switch switchAcceptChat;

    @BindView(R.id.switchAcceptEmail)
    Switch switchAcceptEmail;

    @BindView(R.id.switchNews)
    Switch switchNews;

    @BindView(R.id.editProfileBtn)
    ImageButton editProfileBtn;

    /**
     * True means the photo button opens the picker. False means a cropped image is waiting and the
     * button submits encodedString. onActivityResult sets it to false and cancelImagePicker flips
     * it.
     */
    boolean isActionSelect = true;
    /**
     * Base64 of the last picked image after JPEG compression. It is null until the first
     * successful pick, and a cancel does not clear it.
     */
    String encodedString;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding has to happen before the presenter is attached, because the presenter's getters
        // return these bound fields.
        ButterKnife.bind(this, view);

        mPresenter = new ProfilePresenter();
        mPresenter.onAttach(this);

        return view;
    }



    @Override
    protected void setUp(View view) {
        // The user info is requested before any listener below is installed.
        mPresenter.getUserInfo();
        tvSite.setOnItemSelectedListener(this);

        // Turning accept chat off also turns chat notifications off, and that fires switchChat's
        // checked listener. Turning chat on sets accept chat back on. The two listeners call each
        // other but stop, because CompoundButton only notifies when the value actually changes.
        switchAcceptChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.setAcceptChat(isChecked, switchAcceptChat);
            if (!isChecked) switchChat.setChecked(isChecked);
        });

        switchAcceptEmail.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.setAcceptEmail(isChecked, switchAcceptEmail);
        });

        // Checked listeners also fire on programmatic setChecked, so they update the presenter and
        // the master switch whenever a value changes. The click listeners fire only on user taps.
        // On a tap, CompoundButton toggles first, which runs the checked listener, and then calls
        // onClick, so the registration call sees the master switch already recomputed.
        switchCarPooling.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.setAcceptNotifCarPooling(isChecked, switchCarPooling);
            updateSwitchAllNotif(isChecked);
        });


        switchCarPooling.setOnClickListener(v -> {
            NotifictionManager.setupNotifRegistration(switchAllNotif.isChecked(), switchCarPooling.isChecked(),
                    switchChat.isChecked(), switchNews.isChecked(), switchOther.isChecked(), getContext(), getActivity());
        });


        switchChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.setAcceptNotifChat(isChecked, switchChat);
            updateSwitchAllNotif(isChecked);
            if (isChecked) {
                switchAcceptChat.setChecked(true);
            }
        });

        switchChat.setOnClickListener(v -> {
            NotifictionManager.setupNotifRegistration(switchAllNotif.isChecked(), switchCarPooling.isChecked(),
                    switchChat.isChecked(), switchNews.isChecked(), switchOther.isChecked(), getContext(), getActivity());
        });

        switchOther.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.setAcceptOthers(isChecked, switchOther);
            updateSwitchAllNotif(isChecked);
        });

        switchOther.setOnClickListener(v -> {
            NotifictionManager.setupNotifRegistration(switchAllNotif.isChecked(), switchCarPooling.isChecked(),
                    switchChat.isChecked(), switchNews.isChecked(), switchOther.isChecked(), getContext(), getActivity());
        });

        switchNews.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPresenter.setAcceptNotifNews(isChecked, switchNews);
            updateSwitchAllNotif(isChecked);
        });

        switchNews.setOnClickListener(v -> {
            NotifictionManager.setupNotifRegistration(switchAllNotif.isChecked(), switchCarPooling.isChecked(),
                    switchChat.isChecked(), switchNews.isChecked(), switchOther.isChecked(), getContext(), getActivity());
        });

        // The switch has already toggled by the time this runs. Each setChecked below fires that
        // switch's checked listener, which recomputes the master switch. When turning off,
        // carpooling goes false while chat is still true, so the master is briefly set back to
        // true. Only after other goes false do all four read false, and the master ends at false.
        // Registration is then sent once with the final states.
        switchAllNotif.setOnClickListener(v -> {
            if (!switchAllNotif.isChecked()) {
                switchCarPooling.setChecked(false);
                switchChat.setChecked(false);
                switchNews.setChecked(false);
                switchOther.setChecked(false);
            } else {
                switchCarPooling.setChecked(true);
                switchChat.setChecked(true);
                switchNews.setChecked(true);
                switchOther.setChecked(true);
            }
            NotifictionManager.setupNotifRegistration(switchAllNotif.isChecked(), switchCarPooling.isChecked(),
                    switchChat.isChecked(), switchNews.isChecked(), switchOther.isChecked(), getContext(), getActivity());
        });

        // The audience choice goes to AudienceManager, not to the presenter.
        switchacceptAudience.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AudienceManager.setAcceptAudience(isChecked);
        });
    }

    @OnClick(R.id.btnImagePicker)
    public void btnImgpickerClick() {

        // In picker mode the cropped image comes back through onActivityResult. In save mode the
        // pending encodedString is sent, which may be null if no pick ever succeeded.
        if (isActionSelect)
            ImagePicker.Companion    .with(this)
                .crop()
                .start();
        else
            mPresenter.submitPhoto(encodedString);

    }

    /**
     * Restores the camera icon, hides cancel and reloads the presenter's oldPhotoUrl over the
     * local preview. Because it flips isActionSelect instead of setting it, it returns the button
     * to picker mode only when called from save mode.
     */
    @OnClick(R.id.btnCancel)
    public void cancelImagePicker() {
        btnPhotoAction.setImageResource(R.drawable.icon_camera);
        btnCancel.setVisibility(View.INVISIBLE);
        isActionSelect = !isActionSelect;
        GlideApp.with(getContext().getApplicationContext())
                .load(mPresenter.oldPhotoUrl)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(getImgProfile());

    }

    @OnClick(R.id.langSelectorBtn)
    public void langSelectorBtnClick() {
        // The dialog is shown before its dismiss listener is attached.
        LanguageSelectorDialog dialog = new LanguageSelectorDialog(getContext());
        dialog.show();

        dialog.setOnDismissListener(dialogInterface -> {


        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Any RESULT_OK is accepted regardless of requestCode. data is dereferenced without a null
     * check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri imgUri = data.getData();
            // The preview is shown before decoding, so it stays visible even if the decoding below
            // throws.
            imgProfile.setImageURI(imgUri);

             Bitmap bitmapProfile = null;
            if (imgUri != null) {
                try {
                    bitmapProfile = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgUri);
                     ByteArrayOutputStream imgByteStream = new ByteArrayOutputStream();

                    // Re-encodes at JPEG quality 70 whatever format was picked, which makes the
                    // upload size independent of the source file.
                    bitmapProfile.compress(Bitmap.CompressFormat.JPEG, 70, imgByteStream);

                    byte[] byteFormat = imgByteStream.toByteArray();

                    // Base64.DEFAULT wraps its output with line breaks, so the stored string
                    // contains newlines.
                    encodedString = Base64.encodeToString(byteFormat, Base64.DEFAULT);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnPhotoAction.setImageResource(R.drawable.icon_save);
                    // Save mode is entered only after encoding succeeds. On IOException the button
                    // stays in picker mode and encodedString keeps its previous value.
                    isActionSelect = false;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The master switch ends up as the OR of the four category switches. For example, with news
     * off and chat on it stays checked, and with all four off it is unchecked.
     */
    @Override
    public void updateSwitchAllNotif(boolean isChecked) {
        if (!isChecked) getSwitchAllNotif().setChecked(isChecked);

        isChecked = getSwitchNews().isChecked() ||
                getSwitchChat().isChecked() ||
                getSwitchCarPooling().isChecked() ||
                getSwitchOther().isChecked();

        getSwitchAllNotif().setChecked(isChecked);
    }

    @OnClick(R.id.logoutBtn)
    public void logout() {
        // Falls back to an empty device_id when Pushy has no registration.
        String deviceID = "";
        if (Pushy.isRegistered(Parse.getApplicationContext()))
            deviceID = Pushy.getDeviceCredentials(getContext()).token;

        MultipartBody requestBody = new MultipartBody.Builder().
                setType(MultipartBody.FORM)
                .addFormDataPart("device_id", deviceID)
                .build();

        // The call is asynchronous. onResponse runs for any HTTP status, not only 2xx, and clears
        // local preferences and unregisters Pushy. A network failure does the same.
        ApiClient.APIClient.getInstance(getContext()).getService().logout(requestBody).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                AppPreferencesHelper.disconncet();
                Log.i("info", "logout");
                if (Pushy.isRegistered(Parse.getApplicationContext())) {
                    Pushy.unregister(Parse.getApplicationContext());
                }
            }


            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                // The login screen is already open, so the stored user and the push registration
                // must go here too, or the next start logs in again.
                AppPreferencesHelper.disconncet();
                if (Pushy.isRegistered(Parse.getApplicationContext())) {
                    Pushy.unregister(Parse.getApplicationContext());
                }
            }

        });
        updateUserStatus(false);

        // Navigation does not wait for the logout call, so the login screen opens while the
        // request is still in flight.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Finishes the host activity so that Back does not return to the profile.
        getActivity().finish();
    }


    @OnClick(R.id.editProfileBtn)
    public void seteditMode() {
        // The presenter decides which fields become editable, using the getters below.
        mPresenter.setEditMode();
    }

    private void updateUserStatus(Boolean status) {
        FabHouseApp.currentUser.put("onLine", status);
        FabHouseApp.currentUser.saveInBackground();
    }

    /**
     * These getters let the presenter read and write widgets directly, so a layout ID change here
     * affects the presenter too.
     */
    @Override
    public ImageButton getEditProfileBtn() {
        return editProfileBtn;
    }

    @Override
    public EditText getTvName() {
        return tvName;
    }

    @Override
    public EditText getTvLName() {
        return tvLName;
    }

    @Override
    public EditText getTvEmail() {
        return tvEmail;
    }

    @Override
    public EditText getTvPhone() {
        return tvPhone;
    }

    @Override
    public EditText getTvLinkidin() {
        return tvLinkidin;
    }

    @Override
    public Spinner getTvSite() {
        return tvSite;
    }

    @Override
    public EditText getTvPosition() {
        return tvPosition;
    }

    @Override
    public ConstraintLayout getLogoutBtn() {
        return logoutBtn;
    }

    @Override
    public Switch getSwitchAcceptChat() {
        return switchAcceptChat;
    }

    @Override
    public Switch getSwitchAllNotif() {
        return switchAllNotif;
    }

    @Override
    public Switch getSwitchCarPooling() {
        return switchCarPooling;
    }

    @Override
    public Switch getSwitchChat() {
        return switchChat;
    }

    @Override
    public Switch getSwitchAcceptEmail() {
        return switchAcceptEmail;
    }

    @Override
    public Switch getSwitchNews() {
        return switchNews;
    }

    @Override
    public CircleImageView getImgProfile() {
        return imgProfile;
    }

    @Override
    public Switch getSwitchacceptAudience() {
        return switchacceptAudience;
    }

    @Override
    public EditText getTvCompany() {
        return tvCompany;
    }

    @Override
    public ConstraintLayout getCompanyView() {
        return companyView;
    }

    @Override
    public ConstraintLayout getSiteView() {
        return siteView;
    }

    @Override
    public ConstraintLayout getNewsNotifView() {
        return newsNotifView;
    }

    @Override
    public ConstraintLayout getCarpoolingNotifView() {
        return carpoolingNotifView;
    }

    /**
     * Replaces the bound reference, and cancelImagePicker and onActivityResult then act on the new
     * button.
     */
    @Override
    public void setBtnCancel(ImageButton btnCancel) {
        this.btnCancel = btnCancel;
    }

    @Override
    public void setBtnPhotoAction(ImageView btnPhotoAction) {
        this.btnPhotoAction = btnPhotoAction;
    }


    @Override
    public ImageButton getBtnCancel() {
        return btnCancel;
    }

    @Override
    public ImageView getBtnPhotoAction() {
        return btnPhotoAction;
    }

    /**
     * Lets the presenter read and change the photo button mode that btnImgpickerClick relies on.
     */
    @Override
    public boolean isActionSelect() {
        return isActionSelect;
    }

    @Override
    public void setActionSelect(boolean actionSelect) {
        isActionSelect = actionSelect;
    }

    /**
     * Read by both the master switch recomputation and the registration calls, so it must stay in
     * step with the other three category switches.
     */
    @Override
    public Switch getSwitchOther() {
        return switchOther;
    }

    @Override
    public ConstraintLayout getOtherNotifView() {
        return otherNotifView;
    }

    @Override
    public ConstraintLayout getAcceptMessageView() {
        return acceptMessageView;
    }

    @Override
    public ConstraintLayout getMailInvitationView() {
        return mailInvitationView;
    }

    /**
     * Like the other container getters, it hands the presenter a whole section so it can control
     * that section's visibility or state.
     */
    @Override
    public ConstraintLayout getGeneralNotificationView() {
        return generalNotificationView;
    }

    @Override
    public ConstraintLayout getChatNotifView() {
        return chatNotifView;
    }
}
