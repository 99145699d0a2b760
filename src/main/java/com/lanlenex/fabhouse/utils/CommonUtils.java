package com.lanlenex.fabhouse.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import java.util.regex.Pattern;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

import timber.log.Timber;

public class CommonUtils {

    /**
     * At least 8 characters, with at least one letter and one digit.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{8,}$");
    private static final Pattern LINKEDIN_PROFILE_PATTERN =
            Pattern.compile("^(https?://)?([a-z]{2,3}\\.)?linkedin\\.com/in/[^/\\s?#]+/?([?#].*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * Receives the new Pushy token of this device.
     */
    public interface PushTokenCallback {
        void onTokenGenerated(String token);
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        if (phone == null) return false;
        int digits = phone.replaceAll("\\D", "").length();
        return digits >= 6 && digits <= 15 && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * A LinkedIn profile address such as "https://www.linkedin.com/in/name".
     */
    public static boolean isVlalideLinkidInProfileURL(String url) {
        return url != null && LINKEDIN_PROFILE_PATTERN.matcher(url.trim()).matches();
    }

    /**
     * Shows a spinner the user cannot dismiss; the caller keeps it to cancel it.
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Drops this device's Pushy registration, if any, and registers it again off the main thread,
     * so the device gets a fresh token. The callback runs on the main thread once the token exists;
     * on failure it is not called.
     */
    public static void generateNewPushNotificationToken(Context context, PushTokenCallback callback) {
        Context appContext = context.getApplicationContext();
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Pushy.isRegistered(appContext)) {
                        Pushy.unregister(appContext);
                    }
                    String token = Pushy.register(appContext);
                    Constants.DEVICE_TOKEN_PUSH_NOTIF = token;
                    new Handler(Looper.getMainLooper()).post(() -> callback.onTokenGenerated(token));
                } catch (PushyException e) {
                    Timber.e(e);
                }
            }
        });
    }
}
