/*
 * Takes the code emailed during sign-up and completes registration with it. onCreate reads the
 * RegisterRequest passed as the "request" extra. The code field's listener keeps selectedCode
 * current and enables the verify button only when input completes. A verify tap posts the stored
 * sign-up data plus the code to registerUser. On success it stores the token, user and password,
 * starts loading the site list, and creates a matching Parse user, opening the main screen only
 * once that Parse sign-up succeeds. Verify and resend each allow three requests per activity
 * instance before ThreeAttemptsDialog appears instead.
 */
package com.lanlenex.fabhouse.ui.signup.confirmeCode;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.requests.RegisterRequest;
import com.lanlenex.fabhouse.data.network.models.responces.SiteResponce;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.network.models.responces.VerifEmailResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.utils.Constants;
import com.lanlenex.fabhouse.utils.LocaleHelper;
import com.lanlenex.fabhouse.views.ThreeAttemptsDialog;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;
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

public class ConfirmCodeActivity extends BaseActivity {
    @BindView(R.id.buttonVerif)
    Button buttonVerif;
    @BindView(R.id.vCode)
    VerificationCodeEditText vCode;

    /**
     * Latest text of the code field, written by both listener callbacks and read on each verify
     * tap.
     */
    String selectedCode;
    /**
     * In-memory counters that start at zero for every new instance of this activity.
     */
    int attemptNumber = 0 ;
     int attemptNumberSendMail = 0 ;
    String verificationCode;
    private static final String TAG = "ConfirmCodeActivity";
    RegisterRequest request ;
    @OnClick(R.id.buttonVerif)
    public void onButtonVerifClick() {
        // Incremented before the check, so taps 1 to 3 send a request and tap 4 onward only shows
        // the dialog.
        attemptNumber++;
        verificationCode = selectedCode;
        if (attemptNumber<4){
            regisetrProcess(verificationCode);
        }else {
            new ThreeAttemptsDialog(ConfirmCodeActivity.this).show();
        }
    }

    @OnClick(R.id.resendCodeBtn)
    public void onResndClick() {
        // Same limit for resending: requests 1 to 3 go out, and later taps show the dialog.
        attemptNumberSendMail++;
        if (attemptNumberSendMail<4){
            sendEmailVerif();
        }else {
            new ThreeAttemptsDialog(ConfirmCodeActivity.this).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_code);
        ButterKnife.bind(this);

        // Every request method reads this object, so the screen relies on the sign-up presenter's
        // flow supplying the extra.
        request = (RegisterRequest) getIntent().getSerializableExtra("request");
        // Kept disabled until onInputCompleted fires, so a partial code cannot be submitted.
        buttonVerif.setEnabled(false);
        vCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                Log.i("Verif_Code", "on verification code changed : " + s + " and count is : " + count);
                selectedCode = s.toString();
                // Deleting a character from a completed code drops it below six and disables the
                // button again until input completes.
                if (selectedCode.length()<6){
                    buttonVerif.setEnabled(false);
                }
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                Log.i("Verif_Code", "on verification code completed : " + s);
                selectedCode = s.toString();
                buttonVerif.setEnabled(true);
            }
        });
    }
    /**
     * Bound to btnBack as well, so the on-screen back button behaves exactly like system back.
     */
    @Override
    @OnClick(R.id.btnBack)
    public void onBackPressed() {
        super.onBackPressed();

    }
    @Override
    public void setUp() {

    }
    /**
     * Resends to the email stored in request, using the current locale language. Only HTTP 200
     * shows a success toast; other codes just hide loading.
     */
    public void sendEmailVerif(){
        showLoading();
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("email", request.getEmail())
                .addFormDataPart("language",LocaleHelper.getLanguage(getContext()))
                .build();
        ApiClient.APIClient.getInstance(getContext()).getService().sendVerifEmail(requestBody).enqueue(new Callback<VerifEmailResponce>() {
            @Override
            public void onResponse(Call<VerifEmailResponce> call, Response<VerifEmailResponce> response) {
                hideLoading();
                if( response.code()==200){
                      DynamicToast.makeSuccess(getContext(),
                              getContext().getString(R.string.email_send), 3000).show();
                }
            }

            @Override
            public void onFailure(Call<VerifEmailResponce> call, Throwable t) {
                hideLoading();
                DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }
        });
    }
    public  void  regisetrProcess(String verifCode) {
        // Calls AppPreferencesHelper.disconncet before registering; the 401 branch below makes the
        // same call before returning to the login screen.
        AppPreferencesHelper.disconncet();
        showLoading();
        // Sends the sign-up data, the code, the push token from Constants.DEVICE_TOKEN_PUSH_NOTIF
        // and fixed platform and app version values.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("email", request.getEmail())
                .addFormDataPart("password", request.getPass())
                .addFormDataPart("first_name", request.getFirsName())
                .addFormDataPart("last_name", request.getLastName())
                .addFormDataPart("language", request.getLanguage())
                .addFormDataPart("verif_code", verifCode)
                .addFormDataPart("device_id", Constants.DEVICE_TOKEN_PUSH_NOTIF)
                .addFormDataPart("app_platform", "android")
                .addFormDataPart("app_version", "1.5.2")
                .build();
        ApiClient.APIClient.getInstance(getContext()).getService().registerUser(requestBody).enqueue(new Callback<UserResponce>() {
            @Override
            public void onResponse(Call<UserResponce> call, Response<UserResponce> response) {
                Log.i(TAG, "authentication " + response);

                // HTTP 200 can still carry a failure: a body code of 401 means registration was
                // refused.
                if (response.code() == 200) {
                    // Two known messages map to toasts; any other message with body code 401 only
                    // hides loading.
                    if (response.body().getCode() == 401) {
                        hideLoading();
                        if (response.body().getMessage().equals("REGISTER_FAILED_EMAIL_ALREADY_USED")) {
                            DynamicToast.makeError(getContext(),getContext().getResources().getText(R.string.email_already_used), 3000).show();
                        } else if (response.body().getMessage().equals("REGISTER_FAILED_NOT_ALLOWED")) {
                            DynamicToast.makeError(getContext(),getContext().getResources().getText(R.string.not_allowed_to_register), 3000).show();
                        }
                    } else {
                        //save info user after registration
                        AppPreferencesHelper.setAccessToken(response.body().getAccessToken());
                        Log.i(TAG, "token received");
                        // Stores the user from the response and the plain password from request
                        // alongside the token.
                        AppPreferencesHelper.setCurrentUserinfo(response.body().getUser());
                        AppPreferencesHelper.setUserPwd(request.getPass());
                        // The site list loads independently; nothing waits for it before the main
                        // screen opens.
                        getLisSite();
                        // Mirrors the account as a Parse user with the email as both username and
                        // email and the same password. Photo and phone are copied only when the
                        // server returned them.
                        final ParseUser user = new ParseUser();
                        user.setUsername(request.getEmail());
                        user.setPassword(request.getPass());
                        user.setEmail(request.getEmail());
                        if(response.body().getUser().getPhoto()!=null){
                            user.put("img_path", response.body().getUser().getPhoto());
                        }
                        if(response.body().getUser().getPhone()!=null){
                            user.put("phone", response.body().getUser().getPhone());
                        }
                        user.put("is_support",response.body().getUser().getIsSupport());
                        user.put("firstname", request.getFirsName());
                        user.put("lastname", request.getLastName());
                        // Every account created here starts with chat accepted.
                        user.put("is_accept_chat",true);
                        user.signUpInBackground(new SignUpCallback() {
                            @Override
                            public void done(ParseException e) {
                                // A null exception means the Parse sign-up succeeded. The user is
                                // kept in FabHouseApp.currentUser before the main screen opens.
                                if (e == null) {
                                    FabHouseApp.currentUser = user;
                                    hideLoading();
                                    openMainActivity();
                                    DynamicToast.makeSuccess(getContext(), getContext().getString(R.string.your_account_has_created_successfully), 3000).show();
                                    DynamicToast.makeSuccess(getContext(), getContext().getResources().getText(R.string.welcome_msg), 3000).show();

                                } else {
                                    // Without a Parse user the main screen cannot work.
                                    hideLoading();
                                    DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                                }
                            }
                        });
                    }
                } else if (response.code() == 401) {
                    // An HTTP 401 is handled as a lost session: push registration is dropped, the
                    // current Parse user is marked offline, stored data is cleared, and the login
                    // screen replaces this one.
                    if (Pushy.isRegistered(getApplicationContext())) {
                        Pushy.unregister(getApplicationContext());
                    }
                    if (FabHouseApp.currentUser != null) {
                        FabHouseApp.currentUser.put("onLine", false);
                        FabHouseApp.currentUser.saveInBackground();
                    }
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // Any other status gets the generic error, and the user can retry while
                    // attempts remain.
                    hideLoading();
                    DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }
            }

            @Override
            public void onFailure(Call<UserResponce> call, Throwable t) {
                // Network or parsing failures are logged through Timber and shown with the generic
                // error.
                Timber.e(t);
                DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                hideLoading();
            }

        });


    }
    /**
     * Fetches the site list and stores it in preferences on HTTP 200. Other codes and failures
     * show the generic toast, even though the account was already created.
     */
    void getLisSite() {

        ApiClient.APIClient.getInstance(getContext()).getService().getListeSites().enqueue(new Callback<ArrayList<SiteResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<SiteResponce>> call, Response<ArrayList<SiteResponce>> response) {
                Log.i(TAG, "getLisSite " + response);
                if (response.code() == 200) {
                    AppPreferencesHelper.setSites(response.body());
                } else {
                    DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<SiteResponce>> call, Throwable t) {
                Timber.e(t);
                DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }
        });
    }

    /**
     * The "FROM" extra set to "REGISTER" tells Main2Activity where it was opened from.
     * finishAffinity closes this screen and the ones below it in the task, so back cannot return
     * to sign-up.
     */
    public void openMainActivity() {
        Intent mainActivity = new Intent(getContext(), Main2Activity.class);
        mainActivity.putExtra("FROM", "REGISTER");
        startActivity(mainActivity);
        finishAffinity();
    }
}
