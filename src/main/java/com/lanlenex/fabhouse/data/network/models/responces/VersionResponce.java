/*
 * Gson fills androidVersion from the android_version key; it stays null when the server leaves
 * that key out.
 */
package com.lanlenex.fabhouse.data.network.models.responces;

import com.google.gson.annotations.SerializedName;

/**
 * Latest published app version, as "major.minor.patch".
 */
public class VersionResponce {

    @SerializedName("android_version")
    private String androidVersion;

    public String getAndroidVersion() {
        return androidVersion;
    }
}
