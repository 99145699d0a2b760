/*
 * Checks the typed email and, if it passes, posts it as the "email" multipart form field through
 * the app's Retrofit service, then acts on the HTTP status. onServerForget runs
 * ForgetPwdValidation first. Validation stores the field to focus in focusView, which
 * onServerForget reads right after, so the two must run in that order. The loading indicator shown
 * before the call is hidden in both the response and the failure callback. Status 200 shows a
 * success toast and returns to login, 401 signs the user out and opens login, and any other status
 * shows an error toast.
 */
package com.lanlenex.fabhouse.ui.forgetPwd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.parse.Parse;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;

import me.pushy.sdk.Pushy;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;

import timber.log.Timber;

public class ForgetPwdPresenter<V extends ForgetPwdMvpView> extends BasePresenter<V>
    implements ForgetPwdMvpPresenter<V> {
  /**
   * Set by ForgetPwdValidation when the email fails a check, and read by onServerForget to move
   * focus there.
   */
  public View focusView;
  private static final String TAG = "ForgetPwd";

  @Override
  public void onServerForget() {
    // True means the form failed a check, so no request is sent.
    boolean cancel = ForgetPwdValidation();
    if (cancel) {
      focusView.requestFocus();
      getMvpView().getButtonForget().setEnabled(true);
    } else {
      ForgetPwdProcess();
    }
  }

  public void ForgetPwdProcess() {
    // Sent with spaces removed, the form validation checked.
    String emailToSend = getMvpView().getEmailForgetForm().getText().toString().replaceAll(" ", "");
    getMvpView().showLoading();
    MultipartBody requestBody =
        new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("email", emailToSend).build();

            // enqueue returns at once, so the screen stays in its loading state until one of the
            // callbacks runs.
            ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().requestChangePWd(requestBody).enqueue(new Callback<ArrayList>() {
              @Override
              public void onResponse(Call<ArrayList> call, final retrofit2.Response<ArrayList> response) {
                Log.i(TAG, "ForgetPwdProcess "+response);
                getMvpView().hideLoading();
                if(response.code()==200){

                  Log.i(TAG, "onResponse "+response.body()+"");
                  DynamicToast.makeSuccess(getMvpView().getContext(),
                          getMvpView().getContext().getResources().getText(R.string.check_your_inbox_mail_to_change_your_pwd), 3000).show();
                  getMvpView().openLoginActivity();
                }else if(response.code()==401){
                  // A 401 is handled as a lost session: the push registration is dropped, the
                  // Parse user, if any, is marked offline, AppPreferencesHelper.disconncet runs,
                  // and login opens in place of this screen.
                  if (Pushy.isRegistered(Parse.getApplicationContext())) {
                    Pushy.unregister(Parse.getApplicationContext());
                  }
                  // The user of this screen is usually not logged in to Parse.
                  if (FabHouseApp.currentUser != null) {
                    FabHouseApp.currentUser.put("onLine",false);
                    FabHouseApp.currentUser.saveInBackground();
                  }

                  AppPreferencesHelper.disconncet();

                  Intent intent = new Intent(getMvpView().getContext(), LoginActivity.class);
                  getMvpView().getContext().startActivity(intent);
                  ((Activity)getMvpView().getContext()).finish();


                }else if(response.code()==404){
                  // A 404 gets its own message; every other status falls through to the generic
                  // error below.
                  DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.no_email_matche), 3000).show();

                }else{
                  DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();

                }


              }


              @Override
              public void onFailure(Call<ArrayList> call, Throwable t) {
                // A network or parsing failure lands here rather than in onResponse, and it only
                // gets the generic error.
                Timber.e(t);
                DynamicToast.makeError(getMvpView().getContext(),
                        getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                getMvpView().hideLoading();


              }
            });





  }



  @Override
  public boolean ForgetPwdValidation() {
    Log.i("alert", "ForgetPwdValidation");

    boolean cancel = false;
    String email;

    // The old error is cleared first, so a now-valid email shows no stale message.
    getMvpView().getEmailForgetForm().setError(null);

    email = getMvpView().getEmailForgetForm().getText().toString();

    // Only an empty field fails here; "  " is not empty, so it reaches the format check as "" once
    // spaces are removed.
    if (TextUtils.isEmpty(email)) {
      getMvpView().getEmailForgetForm().setError(getMvpView().getContext().getString(R.string.error_field_required));
      focusView = getMvpView().getEmailForgetForm();
      cancel = true;
    } else if (!CommonUtils.isEmailValid(email.replaceAll(" ", ""))) {
      getMvpView().getEmailForgetForm().setError(getMvpView().getContext().getString(R.string.error_invalid_email));
      focusView = getMvpView().getEmailForgetForm();
      cancel = true;
    }

    return cancel;
  }
}
