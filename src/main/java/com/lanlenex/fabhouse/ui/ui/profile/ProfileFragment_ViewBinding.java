/*
 * Attaches ProfileFragment's view fields to the views in a layout root and routes clicks on five
 * of them to fragment methods; unbind later undoes all of it. The constructor looks up each view
 * by id, casts it to the field's declared type and stores it on the fragment, so every field is
 * set before the constructor returns. The five clickable views are also kept here, because unbind
 * needs them to remove their listeners. unbind may run only once, after which both the fragment
 * and this object drop every view reference.
 */
package com.lanlenex.fabhouse.ui.ui.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also serves as the marker that unbind has
   * already run.
   */
  private ProfileFragment target;

  /**
   * These five views are kept only so unbind can detach their click listeners; plain View is
   * enough for that.
   */
  private View editProfileBtnView;

  private View logoutBtnView;

  private View btnImagePickerView;

  private View langSelectorBtnView;

  private View btnCancelView;

  /**
   * source must be a root whose subtree holds every id used below. Any id that is missing makes
   * the lookup throw, with the quoted description naming the field and method in the message, so
   * the layout and this class have to be changed together.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here because the same view is used both for a
    // field and for a listener; views with no listener use the one-step findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.editProfileBtn, "field 'editProfileBtn' and method 'seteditMode'");
    target.editProfileBtn = Utils.castView(view, R.id.editProfileBtn, "field 'editProfileBtn'", ImageButton.class);
    editProfileBtnView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment. The
    // anonymous class captures the final target parameter, so each view keeps the fragment
    // reachable until unbind clears its listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seteditMode();
      }
    });
    // Lookup and cast in one call; a view with this id but a different class throws instead of
    // binding.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.tvLName = Utils.findRequiredViewAsType(source, R.id.tvLName, "field 'tvLName'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", EditText.class);
    target.tvLinkidin = Utils.findRequiredViewAsType(source, R.id.tvLinkidin, "field 'tvLinkidin'", EditText.class);
    // This field is bound as a Spinner, not an EditText like its neighbours, so the fragment must
    // declare it with a compatible type.
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", Spinner.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", EditText.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn' and method 'logout'");
    // The logout control is a ConstraintLayout container acting as a button, not a Button widget.
    target.logoutBtn = Utils.castView(view, R.id.logoutBtn, "field 'logoutBtn'", ConstraintLayout.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    target.switchAcceptChat = Utils.findRequiredViewAsType(source, R.id.switchAcceptChat, "field 'switchAcceptChat'", Switch.class);
    target.switchAllNotif = Utils.findRequiredViewAsType(source, R.id.switchAllNotif, "field 'switchAllNotif'", Switch.class);
    target.switchCarPooling = Utils.findRequiredViewAsType(source, R.id.switchCarPooling, "field 'switchCarPooling'", Switch.class);
    target.switchChat = Utils.findRequiredViewAsType(source, R.id.switchChat, "field 'switchChat'", Switch.class);
    target.switchNews = Utils.findRequiredViewAsType(source, R.id.switchNews, "field 'switchNews'", Switch.class);
    target.switchacceptAudience = Utils.findRequiredViewAsType(source, R.id.switchacceptAudience, "field 'switchacceptAudience'", Switch.class);
    target.switchAcceptEmail = Utils.findRequiredViewAsType(source, R.id.switchAcceptEmail, "field 'switchAcceptEmail'", Switch.class);
    target.switchOther = Utils.findRequiredViewAsType(source, R.id.switchOther, "field 'switchOther'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btnImagePicker, "field 'btnImagePicker' and method 'btnImgpickerClick'");
    target.btnImagePicker = Utils.castView(view, R.id.btnImagePicker, "field 'btnImagePicker'", ConstraintLayout.class);
    btnImagePickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnImgpickerClick();
      }
    });
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.langSelectorBtn, "field 'langSelectorBtn' and method 'langSelectorBtnClick'");
    target.langSelectorBtn = Utils.castView(view, R.id.langSelectorBtn, "field 'langSelectorBtn'", ConstraintLayout.class);
    langSelectorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.langSelectorBtnClick();
      }
    });
    // These container layouts are bound without listeners, so the fragment can read or change them
    // but clicks on them reach no method through this class.
    target.companyView = Utils.findRequiredViewAsType(source, R.id.companyView, "field 'companyView'", ConstraintLayout.class);
    target.siteView = Utils.findRequiredViewAsType(source, R.id.siteView, "field 'siteView'", ConstraintLayout.class);
    target.otherNotifView = Utils.findRequiredViewAsType(source, R.id.otherNotifView, "field 'otherNotifView'", ConstraintLayout.class);
    target.newsNotifView = Utils.findRequiredViewAsType(source, R.id.newsNotifView, "field 'newsNotifView'", ConstraintLayout.class);
    target.carpoolingNotifView = Utils.findRequiredViewAsType(source, R.id.carpoolingNotifView, "field 'carpoolingNotifView'", ConstraintLayout.class);
    // Clicks on the cancel ImageButton go to cancelImagePicker, and clicks on btnImagePicker go to
    // btnImgpickerClick above.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelImagePicker'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelImagePicker();
      }
    });
    target.btnPhotoAction = Utils.findRequiredViewAsType(source, R.id.btnPhotoAction, "field 'btnPhotoAction'", ImageView.class);
    target.acceptMessageView = Utils.findRequiredViewAsType(source, R.id.acceptMessageView, "field 'acceptMessageView'", ConstraintLayout.class);
    target.mailInvitationView = Utils.findRequiredViewAsType(source, R.id.mailInvitationView, "field 'mailInvitationView'", ConstraintLayout.class);
    target.generalNotificationView = Utils.findRequiredViewAsType(source, R.id.generalNotificationView, "field 'generalNotificationView'", ConstraintLayout.class);
    target.chatNotifView = Utils.findRequiredViewAsType(source, R.id.chatNotifView, "field 'chatNotifView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the fragment holds no views from a destroyed layout;
    // using one afterwards gives a NullPointerException, not a stale view.
    target.editProfileBtn = null;
    target.tvName = null;
    target.tvLName = null;
    target.tvEmail = null;
    target.tvPhone = null;
    target.tvLinkidin = null;
    target.tvSite = null;
    target.tvPosition = null;
    target.tvCompany = null;
    target.logoutBtn = null;
    target.switchAcceptChat = null;
    target.switchAllNotif = null;
    target.switchCarPooling = null;
    target.switchChat = null;
    target.switchNews = null;
    target.switchacceptAudience = null;
    target.switchAcceptEmail = null;
    target.switchOther = null;
    target.btnImagePicker = null;
    target.imgProfile = null;
    target.langSelectorBtn = null;
    target.companyView = null;
    target.siteView = null;
    target.otherNotifView = null;
    target.newsNotifView = null;
    target.carpoolingNotifView = null;
    target.btnCancel = null;
    target.btnPhotoAction = null;
    target.acceptMessageView = null;
    target.mailInvitationView = null;
    target.generalNotificationView = null;
    target.chatNotifView = null;

    // Each listener is removed before its view reference is dropped. This cuts the link from view
    // to fragment that the captured target created.
    editProfileBtnView.setOnClickListener(null);
    editProfileBtnView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
    btnImagePickerView.setOnClickListener(null);
    btnImagePickerView = null;
    langSelectorBtnView.setOnClickListener(null);
    langSelectorBtnView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
