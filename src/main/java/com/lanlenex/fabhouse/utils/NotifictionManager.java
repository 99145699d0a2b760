/*
 * Keeps the device's Pushy registration and topic subscriptions in step with the user's
 * notification settings. setupNotifRegistration is the entry point. On acceptance it registers or
 * resumes Pushy in the background, sends the four flags to the server through setSetting, and
 * copies them into the stored user and the static Main2Activity.user before recomputing topics. On
 * refusal it unregisters and only sends the flags. A 200 answer to setSetting feeds
 * setupNotifOnEdit, so topics end up following what the server saved, while a 401 answer signs the
 * user out. sentDeviceToken separately posts a Pushy device token through its own Retrofit client
 * carrying a bearer token.
 */
package com.lanlenex.fabhouse.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.RegisterForPushNotificationsAsync;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.ApiInterface;
import com.lanlenex.fabhouse.data.network.models.requests.DeviceRequest;
import com.lanlenex.fabhouse.data.network.models.requests.EditProfilRequest;
import com.lanlenex.fabhouse.data.network.models.responces.EditProfileResponce;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.parse.Parse;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.io.IOException;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class NotifictionManager {

    /**
     * mContext is cast to Activity by setSetting when the server answers 401, so callers pass an
     * Activity; ownerActivity is used for the permission request and for Pushy token generation.
     */
    public static void setupNotifRegistration(boolean acceptNotif, boolean carPooling, boolean chat,
                                              boolean news,boolean others, Context mContext,Activity ownerActivity) {
        // Only the accept branch starts background work; declining unregisters this device from
        // Pushy and sends the settings too, or the next login would register it again.
        if (acceptNotif){
            // AsyncTask.execute queues the runnable on AsyncTask's shared serial executor, so the
            // setupNotif runnable queued at the end only starts after this one has finished.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // When write storage is not yet granted, both storage permissions are
                    // requested with request code 0 and registration is skipped for this call, but
                    // the settings below are still sent and stored.
                    if (ContextCompat.checkSelfPermission(Parse.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(ownerActivity,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    } else {
                        // An unregistered device first gets a new token from CommonUtils; only
                        // inside that callback does RegisterForPushNotificationsAsync run for the
                        // same activity.
                        if (!Pushy.isRegistered(mContext)){
                            Activity activity = ownerActivity;
                            CommonUtils.generateNewPushNotificationToken(activity, token -> {
                                new RegisterForPushNotificationsAsync(activity).execute();
                            });
                        }else {
                            // An already registered device keeps its token and only has Pushy's
                            // listener started again.
                            Pushy.listen(mContext);

                        }
                    }
                    // Flag mapping: chat goes to notif; news, car pooling and others go to
                    // their own fields.
                    EditProfilRequest request =new EditProfilRequest();
                    request.setIsNotifNews(news);
                    request.setIsNotif(chat);
                    request.setIsNotifCarPooling(carPooling);
                    request.setOthers(others);
                    // setSetting returns at once; the server's answer is handled later in the
                    // Retrofit callback, independently of the local updates below.
                    setSetting(request,mContext);
                    AppPreferencesHelper.getCurrentUserInfo();
                    // acceptPushy and the four chosen flags are written into the stored user, by
                    // the same mapping, so it agrees with the server's answer.
                    UserResponce.UserEntity userInfo = AppPreferencesHelper.getCurrentUserInfo();
                    userInfo.setAcceptPushy(acceptNotif);
                    userInfo.setIsNotifNews(news);
                    userInfo.setIsNotif(chat);
                    userInfo.setIsNotifCarPooling(carPooling);
                    userInfo.setOthers(others);
                    AppPreferencesHelper.setCurrentUserinfo(userInfo);
                    // Main2Activity.user is static state shared with other code; setupNotifOnEdit
                    // later reads the guest and external flags from it.
                    Main2Activity.user=userInfo;
                    // Topics are recomputed from Main2Activity.user, which now holds the chosen
                    // flags; setSetting's answer sets them again from what the server stored.
                    setupNotif(Main2Activity.user);
                }
            });
        }else {
            // Although no topics are changed here, a 200 answer to setSetting still runs
            // setupNotifOnEdit, which subscribes or unsubscribes topics from the server's stored
            // flags.
            Pushy.unregister(Parse.getApplicationContext());
            EditProfilRequest request = new EditProfilRequest();
            request.setIsNotifNews(news);
            request.setIsNotif(chat);
            request.setIsNotifCarPooling(carPooling);
            request.setOthers(others);
            setSetting(request, mContext);
        }
    }
    /**
     * Topic rules: a guest is never on notices; an external user is never on news; otherwise news
     * follows getIsNotifNews, and a non-guest's notices follows isOthers. For example, a
     * non-guest, non-external user with others true and news false ends on notices only.
     */
    public static void setupNotif(UserResponce.UserEntity currentUserInfo) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Topic names are the base name plus an underscore and the language, so language
                // "fr" gives "notices_fr" and "news_fr".
                String lang = "_"+currentUserInfo.getLanguage();
                try {
                    // Both topics for this language are dropped first, so after the branches each
                    // one is subscribed only if a rule below asks for it.
                    Pushy.unsubscribe("notices"+lang,Parse.getApplicationContext());
                    Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                    // Guests stay off notices whatever isOthers says; only the news rule applies
                    // to them.
                    if (currentUserInfo.isGuest()){
                        Pushy.unsubscribe("notices"+lang,Parse.getApplicationContext());
                        if (currentUserInfo.getIsExternal()){
                            Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                        }else{
                            if (currentUserInfo.getIsNotifNews()){
                                Pushy.subscribe("news"+lang,Parse.getApplicationContext());
                            }else {
                                Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                            }
                        }
                    }else {
                        // Only a non-guest's notices subscription depends on the others flag.
                        if (currentUserInfo.isOthers()){
                            Pushy.subscribe("notices"+lang,Parse.getApplicationContext());
                        }else {
                            Pushy.unsubscribe("notices"+lang,Parse.getApplicationContext());
                        }
                        // External users never get news, even when getIsNotifNews is true.
                        if (currentUserInfo.getIsExternal()){
                            Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                        }else {
                            if (currentUserInfo.getIsNotifNews()){
                                Pushy.subscribe("news"+lang,Parse.getApplicationContext());
                            }else {
                                Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                            }
                        }
                    }
                } catch (PushyException e) {
                    // A PushyException from any call ends this run; it is only printed, and the
                    // subscribe and unsubscribe steps after it are skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same topic rules as setupNotif, but the language and the news and others flags come from the
     * edit response, so the topics follow what the server stored; guest and external come from
     * Main2Activity.user.
     */
    public static void setupNotifOnEdit(EditProfileResponce body) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Here the language comes from the server's answer, not from the stored user.
                String lang = "_"+body.getLanguage();
                try {
                    Pushy.unsubscribe("notices"+lang,Parse.getApplicationContext());
                    Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                    // Main2Activity.user must be set before a 200 edit answer arrives, since it is
                    // dereferenced here inside the background runnable.
                    if (Main2Activity.user.isGuest()){
                        Pushy.unsubscribe("notices"+lang,Parse.getApplicationContext());
                        if (Main2Activity.user.getIsExternal()){
                            Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                        }else{
                            if (body.getIsNotifNews()){
                                Pushy.subscribe("news"+lang,Parse.getApplicationContext());
                            }else {
                                Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                            }
                        }
                    }else {
                        // others and news come from the response body, so a server that changed or
                        // refused a flag decides the subscription.
                        if (body.isOthers()){
                            Pushy.subscribe("notices"+lang,Parse.getApplicationContext());
                        }else {
                            Pushy.unsubscribe("notices"+lang,Parse.getApplicationContext());
                        }
                        if (Main2Activity.user.getIsExternal()){
                            Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                        }else {
                            if (body.getIsNotifNews()){
                                Pushy.subscribe("news"+lang,Parse.getApplicationContext());
                            }else {
                                Pushy.unsubscribe("news"+lang,Parse.getApplicationContext());
                            }
                        }
                    }
                } catch (PushyException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * accessToken is sent as given; the context is not used to build the header.
     */
    public static void sentDeviceToken(String deviceToken, Context context,String accessToken){
        DeviceRequest request = new DeviceRequest();
        request.setDeviceId(deviceToken);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        AppPreferencesHelper.getAccessToken(context);
        // The interceptor adds "Authorization: Bearer <accessToken>" to every request made by this
        // client.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("Authorization", "Bearer "+accessToken);

                Request request = builder.build();
                return chain.proceed(request);
            }
        });
        // Lenient Gson accepts loosely formed JSON in the response instead of failing on it.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // A separate Retrofit instance is built on each call with AppConstants.API_URL as its base
        // URL.
        Retrofit retrofit =new Retrofit.Builder()
                .baseUrl(AppConstants.API_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();

        ApiInterface apiService = retrofit.create(ApiInterface.class);
        // enqueue runs the call off the calling thread, and Retrofit delivers the result to one of
        // the two callbacks.
        apiService.sentDeviceId(request).enqueue(new Callback<UserResponce>() {
            @Override
            public void onResponse(@NonNull Call<UserResponce> call, @NonNull retrofit2.Response<UserResponce> response) {
                // onResponse fires for any HTTP status, including error codes, so this log alone
                // does not show that the server accepted the token.
                Log.i("info","pushy: "+deviceToken);

            }

            @Override
            public void onFailure(@NonNull Call<UserResponce> call, @NonNull Throwable t) {
                Timber.e(t);
            }
        });
    }
    /**
     * Uses the shared ApiClient service. A 200 answer updates the topics and shows a success
     * toast, a 401 answer logs the user out, and any other code or a network failure shows the
     * same error toast.
     */
    private static void setSetting(EditProfilRequest request, Context mContext) {
        ApiClient.APIClient.getInstance(mContext)
                .getService()
                .editMyInfo(request)
                .enqueue(new Callback<EditProfileResponce>() {
                    @Override
                    public void onResponse(Call<EditProfileResponce> call, retrofit2.Response<EditProfileResponce> response) {
                        // response.body() is passed on without a check; setupNotifOnEdit reads
                        // language and flags from it.
                        if (response.code()==200){
                            setupNotifOnEdit(response.body());
                            DynamicToast.makeSuccess(mContext, mContext.getResources().getText(R.string.changes_saved),3000).show();
                        }else if (response.code()==401){
                            // On 401 the device leaves Pushy only if it was registered; then the
                            // Parse user is marked offline, preferences are cleared through
                            // disconncet, and LoginActivity is opened.
                            if (Pushy.isRegistered(Parse.getApplicationContext())){
                                Pushy.unregister(Parse.getApplicationContext());
                            }
                            // put only changes the local Parse object; saveInBackground sends it
                            // without waiting for the result.
                            FabHouseApp.currentUser.put("onLine",false);
                            FabHouseApp.currentUser.saveInBackground();
                            AppPreferencesHelper.disconncet();
                            // mContext is cast to Activity in order to finish it, so a
                            // non-Activity context throws ClassCastException here.
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ((Activity)mContext).finish();
                        }else {
                            DynamicToast.makeError(mContext, mContext.getResources().getText(R.string.veuillez_verifier_login),3000).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EditProfileResponce> call, Throwable t) {
                        // Failure covers network or conversion errors, not HTTP error codes; it
                        // shows the same message as an unexpected status.
                        Timber.e(t.getMessage());
                        DynamicToast.makeError(mContext, mContext.getResources().getText(R.string.veuillez_verifier_login),3000).show();
                    }
                });
    }
}
