package com.lanlenex.fabhouse;

import android.app.Application;
import android.content.Context;

import com.lanlenex.fabhouse.data.network.models.parse.MessageParse;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.LocaleHelper;
import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseUser;

import me.pushy.sdk.Pushy;

import timber.log.Timber;

/**
 * Sets up logging, the preferences store, the stored language, Parse (chat and online status)
 * and Pushy before any screen starts.
 */
public class FabHouseApp extends Application {

    /**
     * Parse user of the session; set again by every login path, and read by the 401 handlers to
     * mark the user offline.
     */
    public static ParseUser currentUser;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        AppPreferencesHelper.init(this);

        ParseObject.registerSubclass(MessageParse.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(AppConstants.PARSE_APP_ID)
                .clientKey(AppConstants.PARSE_CLIENT_KEY)
                .server(AppConstants.PARSE_SERVER_URL)
                .build());
        currentUser = ParseUser.getCurrentUser();

        Pushy.setEnterpriseConfig(AppConstants.PUSHY_ENTERPRISE_API_ENDPOINT,
                AppConstants.PUSHY_ENTERPRISE_MQTT_ENDPOINT, this);
    }

    /**
     * The remote log service is not available; the entry goes to the local log instead.
     */
    public static void sendLogToHuaweiService(String tag, String message) {
        Timber.tag(tag).i(message);
    }
}
