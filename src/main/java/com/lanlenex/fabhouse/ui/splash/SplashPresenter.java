/*
 * Decides where the app goes at launch and restores a stored session. The stored user's email and
 * the saved password are sent to the REST backend first. On success the token, password and user
 * are saved, and the same credentials then log into Parse. After that the Parse user's profile
 * fields are updated and the main screen opens. State is shared through the static
 * AppPreferencesHelper and FabHouseApp.currentUser, which must be set before updateUserStatus
 * writes to it. A refused login or an error response sends the user to login, while a network or
 * Parse failure shows the connect view again for a retry.
 */
package com.lanlenex.fabhouse.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BasePresenter;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.Tools;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.io.IOException;

import me.pushy.sdk.Pushy;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SplashPresenter<V extends SplashMvpView> extends BasePresenter<V> implements SplashMvpPresenter<V> {

    String TAG="Splash";

    /**
     * Entry point, called from onCreate and from both splash buttons. The connect view is hidden
     * before the attempt, so it only reappears when a failure path sets it visible again. With no
     * stored user, the app goes straight to language selection.
     */
    public void cheekData() {

        if (AppPreferencesHelper.getCurrentUserInfo() != null) {
            getMvpView().getConnectView().setVisibility(View.GONE);
            loginProcessWithRetrofit(AppPreferencesHelper.getCurrentUserInfo());
        } else {
            getMvpView().openSelectLanguageActivity();
        }
    }

    /**
     * Needs an attached view, since every branch calls getMvpView(). Runs asynchronously and ends
     * in navigation, a toast, or the connect view being shown again.
     */
    public void loginProcessWithRetrofit(UserResponce.UserEntity currentUserInfoP) {

        if (currentUserInfoP != null && currentUserInfoP.getEmail()!=null) {

        final String email = currentUserInfoP.getEmail().replaceAll(" ", "").toLowerCase();
        // The password comes from preferences, not from the user entity, and is written back
        // unchanged on success.
        final String pass = AppPreferencesHelper.getUserPwd();

            getMvpView().showLoading();

            // Sent as a multipart form, with the platform and a fixed app_version string alongside
            // the credentials.
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("email", email)
                    .addFormDataPart("password", pass)
                    .addFormDataPart("app_platform", "android")
                    .addFormDataPart("app_version", "1.5.2")
                    .build();

        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, so the view calls inside them are made there.
        ApiClient.APIClient.getInstance(getMvpView().getContext()).getService().authentication(requestBody)
                .enqueue(new Callback<UserResponce>() {
                    @Override
                    public void onResponse(Call<UserResponce> call, Response<UserResponce> response) {
                        Log.i(TAG, "authentication " + response);

                        // Only an exact 200 counts as success; other 2xx codes, and a 200 whose body
                        // carries code 401 (refused login), fall through to the generic error branch.
                        if (response.code() == 200 && response.body().getCode() != 401) {
                            // Token, password and the server's copy of the user are stored before
                            // the Parse login starts.
                            AppPreferencesHelper.setAccessToken(response.body().getAccessToken());
                            AppPreferencesHelper.setUserPwd(pass);
                            Log.i(TAG, "token received");
                            AppPreferencesHelper.setCurrentUserinfo(response.body().getUser());
                            // The entity read at startup is passed on, not the refreshed one from
                            // the response, so the fields later copied to Parse come from the
                            // stored copy.
                            loginParse(currentUserInfoP);
                        } else if (response.code() == 401) {

                            //desconnect
                            if (Pushy.isRegistered(Parse.getApplicationContext())) {
                                // Push registration is dropped only on an explicit HTTP 401.
                                Pushy.unregister(Parse.getApplicationContext());
                            }
                            // No Parse user is set yet when the app starts without a session.
                            if (FabHouseApp.currentUser != null) {
                                FabHouseApp.currentUser.put("onLine", false);
                                FabHouseApp.currentUser.saveInBackground();
                            }
                            // The 401 path clears the session through AppPreferencesHelper, then
                            // opens LoginActivity and finishes the splash. It assumes the view's
                            // context is an Activity, or the cast below throws.
                            AppPreferencesHelper.disconncet();
                            Intent loginIntent = new Intent(getMvpView().getContext(), LoginActivity.class);
                            getMvpView().getContext().startActivity(loginIntent);
                            ((Activity) getMvpView().getContext()).finish();

                        } else {
                            // Reached for any other code, e.g. 500, or a 200 whose body code is
                            // 401. Unlike the 401 branch, Pushy and the Parse online flag are left
                            // as they are.
                            DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                            getMvpView().hideLoading();
                            AppPreferencesHelper.disconncet();
                            Intent loginIntent = new Intent(getMvpView().getContext(), LoginActivity.class);
                            getMvpView().getContext().startActivity(loginIntent);
                            ((Activity) getMvpView().getContext()).finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserResponce> call, Throwable t) {
                        // Log error here since request failed
                        Timber.e(t);
                        // On a network failure the session is kept and the user stays on the
                        // splash screen, where the connect view is shown again to retry.
                        DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                        getMvpView().hideLoading();
                        getMvpView().getConnectView().setVisibility(View.VISIBLE);
                    }
                });
        } else {
            // An entity without an email is handled like having no stored user.
            getMvpView().openSelectLanguageActivity();
        }
    }

    /**
     * Parse is logged out first so the background login starts from no session. Parse gets the
     * email exactly as stored, without the space removal and lowercasing used for the REST call,
     * plus the password just saved.
     */
    public void loginParse(UserResponce.UserEntity currentUserInfoP) {
        ParseUser.logOut();
        getMvpView().showLoading();

        ParseUser.logInInBackground(currentUserInfoP.getEmail(), AppPreferencesHelper.getUserPwd(), new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                if (user != null) {
                    getMvpView().hideLoading();
                    getMvpView().hideLoading();
                    // Set before updateUserStatus, which writes to FabHouseApp.currentUser and
                    // would fail on null.
                    FabHouseApp.currentUser = user;
                    updateUserStatus(true, currentUserInfoP);
                    getMvpView().openMainActivity();
                } else {
                    // A failed Parse login shows an error and the connect view again, so the user
                    // can retry.
                    DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                    getMvpView().hideLoading();
                    getMvpView().getConnectView().setVisibility(View.VISIBLE);
                }


            }
        });


    }

    /**
     * Only non-null profile fields are written, so missing ones keep their current Parse values.
     * For example, a null first name with last name "Lee" writes only lastname. If both names are
     * null, firstname gets the localized "unspecified" text. is_support and is_accept_chat are
     * always written, even when null. The save runs in the background with no callback.
     */
    private void updateUserStatus(Boolean status, UserResponce.UserEntity currentUserInfo) {
        FabHouseApp.currentUser.put("onLine", status);

        if (currentUserInfo.getPhoto()!=null)
            FabHouseApp.currentUser.put("img_path", currentUserInfo.getPhoto());

        if (currentUserInfo.getFirstName()!=null)
        FabHouseApp.currentUser.put("firstname", currentUserInfo.getFirstName());

        if (currentUserInfo.getLastName()!=null)
            FabHouseApp.currentUser.put("lastname", currentUserInfo.getLastName());

       if (currentUserInfo.getFirstName()==null && currentUserInfo.getLastName()==null)
            FabHouseApp.currentUser.put("firstname", getMvpView().getContext().getString(R.string.unspecified));


        if (currentUserInfo.getPhone()!=null)
        FabHouseApp.currentUser.put("phone", currentUserInfo.getPhone());

       FabHouseApp.currentUser.put("is_support",currentUserInfo.getIsSupport());
       FabHouseApp.currentUser.put("is_accept_chat",currentUserInfo.getIsAcceptChat());

        FabHouseApp.currentUser.saveInBackground();


    }
    /**
     * Builds "V" plus the version name, two spaces and the version date, both read through
     * Tools.getProperty. Returns an empty string if reading them throws IOException.
     */
    public String getversionInfo(Context context) {
        try {

            return "V" + Tools.getProperty("VERSION_NAME", context) + "  " + Tools.getProperty("VERSION_DATE", context);

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("error", e.getMessage());
        }
        return "";
    }
}
