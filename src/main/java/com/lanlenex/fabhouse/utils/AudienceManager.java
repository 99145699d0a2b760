package com.lanlenex.fabhouse.utils;

import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;

/**
 * Keeps the user's consent to audience measurement; the profile switch reads it back through
 * AppPreferencesHelper.getAudiance.
 */
public class AudienceManager {

    public static void setAcceptAudience(boolean accept) {
        AppPreferencesHelper.setAudiance(accept);
    }
}
