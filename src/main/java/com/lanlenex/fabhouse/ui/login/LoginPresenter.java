/*
 * Drives the login screen: it checks the email and password fields, posts the credentials as a
 * multipart form to the authentication endpoint, and on success stores the access token, password
 * and user profile in preferences. It then signs into Parse with the same credentials, sets
 * FabHouseApp.currentUser and opens the main screen. The site list is fetched at the same time and
 * saved to preferences on its own, apart from the Parse step. All UI access, including from the
 * network callbacks, goes through getMvpView().
 */
package com.lanlenex.fabhouse.ui.login;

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
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.lanlenex.fabhouse.utils.LocaleHelper;
import com.parse.LogInCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SignUpCallback;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;

import me.pushy.sdk.Pushy;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class LoginPresenter<V extends LoginMvpView> extends BasePresenter<V>
        implements LoginMvpPresenter<V> {
    private static final String TAG = "login";

    /**
     * Field to focus after a failed check. loginValidation sets it and only onServerLoginClick
     * reads it, so it is null until a check has failed at least once.
     */
    public View focusView=null;

    @Override
    public void onServerLoginClick() {
        // loginValidation returns true when the input is rejected. This first branch therefore
        // handles bad input: it focuses the offending field and re-enables the button. The else
        // branch sends the request.
        if (loginValidation()) {
            focusView.requestFocus();
            getMvpView().getButtonLogin().setEnabled(true);
        }else {
            loginProcessWithRetrofit();
        }

    }

    /**
     * Builds the login form body and sends it asynchronously. The callback either shows an error
     * toast or goes on to getLisSite and loginParse.
     */
    public void loginProcessWithRetrofit(){
        // An empty token means the device_id part is left out of the form below.
        String token = "";
        if (Pushy.isRegistered(Parse.getApplicationContext())) { // Make sure the device is registered for Pushy Notifications
            // Get token stored in device's SharedPreferences
            token = Pushy.getDeviceCredentials(getMvpView().getContext()).token;
        }

        String login=getMvpView().getEmailLoginForm().getText().toString().replaceAll(" ","").toLowerCase();
        String pass=getMvpView().getPasswordLoginForm().getText().toString();
        // The loading indicator stays up on the success path. It is hidden only on the error paths
        // below or by loginParse's callbacks.
        getMvpView().showLoading();
        MultipartBody.Builder bodyB= new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email", login.toLowerCase())
                .addFormDataPart("password", pass)
                .addFormDataPart("app_platform", "android")
                .addFormDataPart("app_version", "1.5.2");

            if (!token.isEmpty()){
                bodyB.addFormDataPart("device_id",token);
            }
        MultipartBody body=bodyB.build();

        ApiClient.APIClient
                .getInstance(getMvpView().getContext())
                .getService()
                .authentication(
                        body
                )
                .enqueue(new Callback<UserResponce>() {
                    @Override
                    public void onResponse(Call<UserResponce> call, Response<UserResponce> response) {
                        Log.i(TAG, "authentication "+response);
                        // An HTTP 200 can still carry a failed login. The body's own code 401
                        // marks it, and its message tells a blocked account apart from bad
                        // credentials.
                        if (response.code()==200){
                            if (response.body().getCode()==401){
                                // Loading is hidden before the message check, so a 401 with any
                                // other message ends without a toast.
                                getMvpView().hideLoading();
                                if (response.body().getMessage().equals("LOGIN_FAILED_BLOCKED_ACCOUNT")){
                                    DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.account_has_been_blocked), 3000).show();
                                }
                                else
                                    if (response.body().getMessage().equals("LOGIN_FAILED_CREDENTIALS")){
                                        DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                                }

                            }
                            else {
                                // Success path. The token, password and user are stored before the
                                // Parse step, which reuses the same email and password.
                                AppPreferencesHelper.setAccessToken(response.body().getAccessToken());
                                AppPreferencesHelper.setUserPwd(pass);
                                AppPreferencesHelper.setCurrentUserinfo(response.body().getUser());
                                Log.i(TAG, "token received");
                                // Started without waiting, so the site list may arrive before or
                                // after the Parse login completes.
                                getLisSite();
                                // The locale is switched only when the server sent a language;
                                // otherwise the current one is kept.
                                if (response.body().getUser().getLanguage()!=null){
                                    LocaleHelper.setLocale(getMvpView().getContext(),response.body().getUser().getLanguage());
                                }
                                loginParse(login.toLowerCase(),pass,response.body().getUser());
                            }
                        }
                        else {

                            // Any non-200 status gets the same generic login message as rejected
                            // credentials.
                            DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                            getMvpView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserResponce> call, Throwable t) {
                        Timber.e(t);
                        // Transport or parsing failure, reported with the same toast as a rejected
                        // login.
                        DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                        getMvpView().hideLoading();
                    }
                });
    }
    /**
     * Fetches the site list and stores it in preferences on HTTP 200. Errors only show a toast and
     * do not stop the login flow that started it.
     */
    void getLisSite(){
        ApiClient.APIClient
                .getInstance(getMvpView().getContext())
                .getService()
                .getListeSites()
                .enqueue(new Callback<ArrayList<SiteResponce>>() {
                    @Override
                    public void onResponse(Call<ArrayList<SiteResponce>> call, Response<ArrayList<SiteResponce>> response) {
                        Log.i(TAG, "getLisSite "+response);
                        if (response.code()==200){
                            AppPreferencesHelper.setSites(response.body());
                        }
                        else {
                            DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<SiteResponce>> call, Throwable t) {
                        Timber.e(t);
                        DynamicToast.makeError(getMvpView().getContext(),getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                    }
                });
    }

    /**
     * Mirrors the server login into Parse, ending any current Parse session first. If login yields
     * no user, it creates the Parse account: the email serves as both username and email, and the
     * server profile fields are copied across. The main screen opens only after login or sign-up
     * succeeds.
     */
    private void loginParse(String login,String pass,UserResponce.UserEntity userEntity){
        ParseUser.logOut();
        // Shown again because the server callback did not hide it on the success path.
        getMvpView().showLoading();
        ParseUser.logInInBackground(
                login,
                pass,
                new LogInCallback() {
                    public void done(ParseUser user, ParseException e) {
                        if (user != null) {
                            getMvpView().hideLoading();
                            FabHouseApp.currentUser=user;
                            // Must follow the currentUser assignment, because updateUserStatus
                            // writes to that object.
                            updateUserStatus(true,userEntity);
                            getMvpView().openMainActivity();
                        } else {
                            getMvpView().hideLoading();
                            // A null user is treated as "no Parse account yet" without inspecting
                            // the exception, so sign-up is attempted whatever caused the login
                            // failure.
                            final ParseUser userp = new ParseUser();
                            userp.setUsername(login);
                            userp.setPassword(pass);
                            userp.setEmail(login);
                            // Optional profile fields are copied only when present; is_support is
                            // copied in every case.
                            if (null != userEntity.getPhoto())
                                userp.put("img_path",userEntity.getPhoto());
                            if (null != userEntity.getPhone())
                                userp.put("phone",userEntity.getPhone());
                            userp.put("is_support",userEntity.getIsSupport());
                            if (null != userEntity.getFirstName())
                                userp.put("firstname",userEntity.getFirstName());
                            if (null != userEntity.getLastName())
                                userp.put("lastname",userEntity.getLastName());

                            // other fields can be set just like with ParseObject
                            userp.signUpInBackground(new SignUpCallback() {
                                @Override
                                public void done(ParseException e) {
                                    if (e == null) {
                                        getMvpView().hideLoading();
                                        FabHouseApp.currentUser=userp;
                                        getMvpView().openMainActivity();
                                    } else {
                                        // Sign up didn't succeed. Look at the ParseException
                                        // to figure out what went wrong
                                        getMvpView().hideLoading();
                                        DynamicToast.makeError(getMvpView().getContext(), getMvpView().getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    // update status user
    private void updateUserStatus(Boolean status,UserResponce.UserEntity userEntity){
        // Marks the Parse user online and refreshes its profile columns from the server user. It
        // is called only after a successful Parse login, with currentUser already set.
        FabHouseApp.currentUser.put("onLine", status );
        if (null != userEntity.getPhoto())
            FabHouseApp.currentUser.put("img_path", userEntity.getPhoto());
        if (null != userEntity.getFirstName())
            FabHouseApp.currentUser.put("firstname", userEntity.getFirstName());
        if (null != userEntity.getLastName())
            FabHouseApp.currentUser.put("lastname", userEntity.getLastName());
        // When both names are missing, firstname falls back to the localized unspecified label.
        if (null == userEntity.getFirstName() && null  == userEntity.getLastName())
            FabHouseApp.currentUser.put("firstname",getMvpView().getContext().getString(R.string.  unspecified));
        if (null != userEntity.getPhone())
            FabHouseApp.currentUser.put("phone",userEntity.getPhone());
        FabHouseApp.currentUser.put("is_support",userEntity.getIsSupport());
        FabHouseApp.currentUser.put("is_accept_chat",userEntity.getIsAcceptChat());
        // Saved asynchronously and not awaited, so the main screen opens before the save
        // completes.
        FabHouseApp.currentUser.saveInBackground();

    }
    /**
     * Returns true when the input should be rejected and false when login may go ahead. It clears
     * old errors first, then sets an error on each failing field.
     */
    @Override
    public boolean loginValidation() {
        Log.i("alert", "loginValidation");
        // Reset errors.
        getMvpView().getEmailLoginForm().setError(null);
        getMvpView().getPasswordLoginForm().setError(null);

        // Store values at the time of the login attempt.
        String email = getMvpView().getEmailLoginForm().getText().toString().replaceAll(" ","").toLowerCase();
        String password = getMvpView().getPasswordLoginForm().getText().toString();

        boolean cancel = false;


        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password) || !CommonUtils.isPasswordValid(password)) {
            Log.i(TAG,"Valide password");
            getMvpView().getPasswordLoginForm().setError(getMvpView().getContext().getResources().getString(R.string.error_invalid_password));
            focusView = getMvpView().getPasswordLoginForm();
            cancel = true;
        }



        // Check for a valid email.
        if (TextUtils.isEmpty(email)) {
            getMvpView().getEmailLoginForm().setError(getMvpView().getContext().getString(R.string.error_field_required));
            focusView = getMvpView().getEmailLoginForm();
            cancel = true;
        } else if (!CommonUtils.isEmailValid(email.replaceAll(" ",""))) {
            getMvpView().getEmailLoginForm().setError(getMvpView().getContext().getString(R.string.error_invalid_email));
            focusView = getMvpView().getEmailLoginForm();
            cancel = true;
        }
        return cancel;
    }
}
