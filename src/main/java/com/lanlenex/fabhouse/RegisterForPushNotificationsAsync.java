package com.lanlenex.fabhouse;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.utils.Constants;
import com.lanlenex.fabhouse.utils.NotifictionManager;

import me.pushy.sdk.Pushy;
import me.pushy.sdk.util.exceptions.PushyException;

import timber.log.Timber;

/**
 * Registers this device with Pushy off the main thread (an already registered device keeps its
 * token), keeps the token in Constants.DEVICE_TOKEN_PUSH_NOTIF and sends it to the server
 * (PUT v1/users/device) for the logged-in user.
 */
public class RegisterForPushNotificationsAsync extends AsyncTask<Void, Void, String> {

    private final Context mContext;

    public RegisterForPushNotificationsAsync(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String deviceToken = Pushy.register(mContext);
            Constants.DEVICE_TOKEN_PUSH_NOTIF = deviceToken;
            return deviceToken;
        } catch (PushyException e) {
            Timber.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String deviceToken) {
        if (deviceToken != null) {
            NotifictionManager.sentDeviceToken(deviceToken, mContext, AppPreferencesHelper.getAccessToken(mContext));
        }
    }
}
