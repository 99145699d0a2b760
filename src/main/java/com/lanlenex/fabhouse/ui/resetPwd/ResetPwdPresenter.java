/*
 * Checks the new-password and repeat fields of a reset form and, when both pass, posts the new
 * password with a token from the view as a multipart form to the change-password endpoint.
 * ResetPwdValidation fills the password and rPassword fields that ResetPwdProcess later sends and
 * stores, so validation must run first; onServerForget keeps that order. On HTTP 200 the presenter
 * stores the access token, user and password in preferences and starts a site-list fetch. It then
 * signs the user into Parse again with the new password before opening the main or login screen. A
 * 401 on the site list clears the session and returns to login.
 */
package com.lanlenex.fabhouse.ui.resetPwd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.SiteResponce;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.parse.Parse;
import com.parse.ParseUser;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;

import me.pushy.sdk.Pushy;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ResetPwdPresenter<V extends ResetPwdMvpView> extends BasePresenter<V> implements ResetPwdMvpPresenter<V> {
    private static final String TAG = "ResetPwd";

    /**
     * Set by ResetPwdValidation to the field that should get focus after a failed check; null
     * until a check fails.
     */
    public View focusView;

    String password;
    String rPassword;

    @Override
    public void onServerForget() {
        // ResetPwdValidation returns true when the input is invalid, so this branch is the error
        // path and the request is only sent from the else branch.
        if (ResetPwdValidation()) {
            focusView.requestFocus();
            // Keeps the reset button enabled so the user can correct the fields and try again.
            getMvpView().getButtonReset().setEnabled(true);

        } else {
            ResetPwdProcess();
        }

    }

    /**
     * Relies on password having been read by ResetPwdValidation; calling it first would send a
     * null or stale password.
     */
    public void ResetPwdProcess() {
        getMvpView().showLoading();

        // The form has two parts, "password" and "token", and the token is read from the view at
        // send time.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("password", password)
                .addFormDataPart("token", getMvpView().getToken())
                .build();

        Call<UserResponce> call = ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().changePWD(body);

        call.enqueue(new Callback<UserResponce>() {
            @Override
            public void onResponse(Call<UserResponce> call, Response<UserResponce> response) {

                Log.i(TAG, "ResetPwdProcess " + response);

                // Loading is hidden before the status check, so the spinner stops for every HTTP
                // status.
                getMvpView().hideLoading();

                // Only 200 counts as success; any other status, including other 2xx codes, shows
                // the error toast and leaves the user on this screen.
                if (response.code() == 200) {
                    AppPreferencesHelper.setAccessToken(response.body().getAccessToken());
                    Log.i(TAG, "token received");

                    AppPreferencesHelper.setCurrentUserinfo(response.body().getUser());

                    AppPreferencesHelper.setUserPwd(password);
                    // The site fetch is asynchronous and runs alongside the Parse login below, so
                    // navigation does not wait for it.
                    getLisSite();

                    // The main screen needs the Parse user of the session, as after a login.
                    ParseUser.logOut();
                    // Uses the email from the response body and the password that was just set.
                    // FabHouseApp.currentUser is assigned even when the login fails and user is
                    // null.
                    ParseUser.logInInBackground(response.body().getUser().getEmail(), password, (user, e) -> {
                        FabHouseApp.currentUser = user;
                        if (user != null) {
                            getMvpView().openMainActivity();
                        } else {
                            DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                            getMvpView().openLoginActivity();
                        }
                    });

                } else {
                    DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();

                }


            }

            @Override
            public void onFailure(Call<UserResponce> call, Throwable t) {
                Timber.e(t);

                DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                // On a network failure, the error toast is shown and loading is hidden, and the
                // user stays on the form.
                getMvpView().hideLoading();


            }
        });

    }

    /**
     * Fetches the site list. On 200 it stores the list in preferences, on 401 it ends the session,
     * and on any other status it shows an error toast.
     */
    void getLisSite() {

        Call<ArrayList<SiteResponce>> call = ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().getListeSites();

        call.enqueue(new Callback<ArrayList<SiteResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<SiteResponce>> call, Response<ArrayList<SiteResponce>> response) {

                Log.i(TAG, "getLisSite " + response);
                if (response.code() == 200) {
                    AppPreferencesHelper.setSites(response.body());
                } else if (response.code() == 401) {
                    // Pushy is unregistered only when it is currently registered.
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {
                        Pushy.unregister(Parse.getApplicationContext());


                    }
                    // Before preferences are cleared, the current Parse user's onLine flag is set
                    // to false and saved in the background.
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getMvpView().getContext(), LoginActivity.class);

                    // Finishing requires the view's context to be an Activity, because of the cast
                    // on the next line.
                    getMvpView().getContext().startActivity(intent);
                    ((Activity) getMvpView().getContext()).finish();
                } else {
                    DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();

                }

            }

            @Override
            public void onFailure(Call<ArrayList<SiteResponce>> call, Throwable t) {
                Timber.e(t);

                DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();


            }
        });


    }

    /**
     * Returns true when any check fails. Each failing check sets an error on its field and moves
     * focusView there. Example: with both fields empty, both fields get the required error,
     * focusView ends on the repeat field, and the result is true.
     */
    @Override
    public boolean ResetPwdValidation() {
        boolean cancel = false;
        Log.i("alert", "loginValidation");
        // Reset errors.
        getMvpView().getPwdResetForm().setError(null);
        getMvpView().getrPWDResetForm().setError(null);

        // Store values at the time of the reset attempt.
        password = getMvpView().getPwdResetForm().getText().toString();

        rPassword = getMvpView().getrPWDResetForm().getText().toString();


        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            Log.i(TAG, "inValide password");

            getMvpView().getPwdResetForm().setError(getMvpView().getContext().getResources().getString(R.string.error_field_required));
            focusView = getMvpView().getPwdResetForm();
            cancel = true;
        } else if (!CommonUtils.isPasswordValid(password)) {
            Log.i(TAG, "inValide password");

            getMvpView().getPwdResetForm().setError(getMvpView().getContext().getResources().getString(R.string.error_invalid_password_format));

            focusView = getMvpView().getPwdResetForm();
            cancel = true;
        }


        // verification de la répétition du mot de de passe
        if (TextUtils.isEmpty(rPassword) || !password.equals(rPassword)) {
            // An empty repeat and a mismatch both show the field-required message. Because this
            // check runs last, it overrides any focus target chosen for the password field.
            getMvpView().getrPWDResetForm().setError(getMvpView().getContext().getString(R.string.error_field_required));
            focusView = getMvpView().getrPWDResetForm();
            cancel = true;
        }

        return cancel;
    }
}
