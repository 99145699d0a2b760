/*
 * Wraps one private SharedPreferences file, named after the app's package, behind static typed
 * read, write and remove helpers and a first-launch flag. init must run before any other method,
 * because each of them dereferences the static mSharedPref. Every write uses commit, so it blocks
 * until the value is saved.
 */
package com.lanlenex.fabhouse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class SharedPreferencesManager {

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private static SharedPreferences mSharedPref;

    /**
     * Only the first call's context is used; later calls keep the existing instance.
     */
    public static void init(Context context) {
        if (mSharedPref == null)
            mSharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public static void write(String key, String value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    public static boolean read(String key, boolean defValue) {
        return mSharedPref.getBoolean(key, defValue);
    }

    public static void write(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * The stored int is boxed into an Integer; defValue is returned when the key is absent.
     */
    public static Integer read(String key, int defValue) {
        return mSharedPref.getInt(key, defValue);
    }

    public static void write(String key, Integer value) {

        // Unboxing value throws NullPointerException if null is passed.
        mSharedPref.edit().putInt(key, value).commit();

    }

    public static void remove(String key) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.remove(key);
        prefsEditor.commit();
    }
    public static void setFirstTimeLaunch(boolean isFirstTime) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public static boolean isFirstTimeLaunch() {
        // Defaults to true, so the app counts as a first launch until setFirstTimeLaunch stores a
        // value.
        return mSharedPref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    public static void saveLocale(Locale langCode) {
    }
}
