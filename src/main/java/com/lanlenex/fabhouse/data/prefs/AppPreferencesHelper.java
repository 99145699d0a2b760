/*
 * Static store for login state, user data and cached lists, backed by one SharedPreferences file
 * named after the package. Every accessor goes through the static mPrefs, so init must run before
 * any method except init, getAccessToken(Context) and addSeenAnnonce, which set it themselves.
 * Otherwise the call fails with a NullPointerException. Lists and objects are stored as Gson JSON
 * strings and read back with TypeToken types. Some string getters turn the stored "" back into
 * null. Most writes use apply(), but the list writes and the first-launch flag use commit().
 */
package com.lanlenex.fabhouse.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.SiteResponce;
import com.lanlenex.fabhouse.data.network.models.responces.UserResponce;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppPreferencesHelper implements PreferencesHelper {

    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";

    private static final String PREF_KEY_CURRENT_USER_DEPOT = "PREF_KEY_CURRENT_USER_DEPOT";
    private static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
    private static final String PREF_KEY_CURRENT_USER = "PREF_KEY_CURRENT_USER";
    /**
     * This instance and the static methods share the same static mPrefs, so state is global
     * whichever form is used.
     */
    public static AppPreferencesHelper instance = new AppPreferencesHelper();
    /**
     * Set once; later init calls keep the first SharedPreferences even if another Context is
     * passed.
     */
    private static SharedPreferences mPrefs;
    private static final String PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME";//designation
    private static final String PREF_KEY_SITE_LIST = "PREF_KEY_SITE_LIST";
    private static final String PREF_KEY_SEEN_ANNONCE_LIST = "PREF_KEY_SEEN_ANNONCE_LIST";
    private static final String PREF_KEY_CURRENT_USER_CIBLE_TYPE = "PREF_KEY_CURRENT_USER_CIBLE_TYPE";
    private static final String PREF_KEY_EVENT_DETAILS = "PREF_KEY_EVENT_DETAILS";
    private static final String PREF_KEY_AUDIANCE_USER = "PREF_KEY_AUDIANCE_USER";

    public static final String PREF_KEY_ID = "PREF_KEY_ID";

    public static final String PREF_KEY_PHOTO_TO_UPLOAD_LIST = "PREF_KEY_PHOTO_TO_UPLOAD_LIST";

    private static final String PREF_KEY_CURRENT_USER_CART_ID = "PREF_KEY_CURRENT_USER_CART_ID";
    public static final String PREF_KEY_NOTIFICATION = "PREF_KEY_NOTIFICATION";
    private static final String PREF_PUSH_NOTIF_TOKEN = "PREF_PUSH_NOTIF_TOKEN";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String PREF_KEY_CURRENT_USER_pwd = "PREF_KEY_CURRENT_USER_pwd";
    private static final String PREF_KEY_WISH_LIST = "PREF_KEY_WISH_LIST";


    private AppPreferencesHelper() {
    }


    /**
     * Opens private-mode preferences named by the package name; only the first call with mPrefs
     * still null has any effect.
     */
    public static void init(Context context) {

        if (AppPreferencesHelper.mPrefs == null) {
            AppPreferencesHelper.mPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }

    /**
     * Used by setLisPhotosToUpload and available to callers holding the public key constants.
     */
    public static void remove(String key) {

        mPrefs.edit().remove(key).apply();

    }

    public static void setCartID(String cartID) {

        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_CART_ID, cartID).apply();
    }

    public static void setUserPwd(String Pwd) {

        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_pwd, Pwd).apply();
    }

    public static String getUserPwd() {
        String pwd = mPrefs.getString(PREF_KEY_CURRENT_USER_pwd, "");
        // An empty stored value counts as absent, so both a never-set password and "" come back as
        // null.
        return "".equals(pwd) ? null : pwd;
    }

    public static String getCartId() {
        String cartID = mPrefs.getString(PREF_KEY_CURRENT_USER_CART_ID, "");
        return "".equals(cartID) ? null : cartID;
    }


    /**
     * Replaces the whole cached list with its JSON form. commit() writes synchronously, and its
     * boolean result is ignored.
     */
    public static void setSites(ArrayList<SiteResponce> siteList) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = mPrefs.edit();
        String json = gson.toJson(siteList);
        editor.putString(PREF_KEY_SITE_LIST, json);
        editor.commit();
    }


    public static ArrayList<SiteResponce> getSites() {
        Gson gson = new Gson();
        String json = mPrefs.getString(PREF_KEY_SITE_LIST, "");
        Type type = new TypeToken<ArrayList<SiteResponce>>() {
        }.getType();
        // Gson returns null for the "" default, so with nothing stored this returns an empty list
        // rather than null.
        ArrayList<SiteResponce> info = gson.fromJson(json, type);
        if (info != null)
            return new ArrayList<>(info);
        else
            return new ArrayList<>();
    }


    /**
     * Reads the JSON array written by addSeenAnnonce as a list; the order follows the set's
     * iteration order, not the order the items were added.
     */
    public static List<Integer> getSeenAnnonce() {
        Gson gson = new Gson();
        String json = mPrefs.getString(PREF_KEY_SEEN_ANNONCE_LIST, "");
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        ArrayList<Integer> info = gson.fromJson(json, type);
        if (info != null)
            return new ArrayList<>(info);
        else
            return new ArrayList<>();

    }

    /**
     * Adds one id to the stored set and writes it back. For example, a stored [3] plus 7 becomes a
     * set holding 3 and 7, and adding 7 again changes nothing.
     */
    public static void addSeenAnnonce(Integer currentAnnonce, Context context) {
        // Ensures mPrefs exists, so this method can run before any other init call.
        init(context);
        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        String json = mPrefs.getString(PREF_KEY_SEEN_ANNONCE_LIST, "");
        Set<Integer> seenIds;
        Type type = new TypeToken<HashSet<Integer>>() {
        }.getType();
        // The set is only built fresh when nothing is stored; stored JSON is parsed back into a
        // HashSet.
        if (json.equals("")) {
            seenIds = new HashSet<Integer>();
        } else {
            seenIds = gson.fromJson(json, type);
        }
        seenIds.add(currentAnnonce);


        editor.putString(PREF_KEY_SEEN_ANNONCE_LIST, gson.toJson(seenIds));
        editor.commit();
    }

    public static void setLisPhotosToUpload(ArrayList<String> lisPhotos) {
        // The removal is applied asynchronously, then the put below overwrites the same key and is
        // committed.
        remove(PREF_KEY_PHOTO_TO_UPLOAD_LIST);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = mPrefs.edit();
        String json = gson.toJson(lisPhotos);
        editor.putString(PREF_KEY_PHOTO_TO_UPLOAD_LIST, json);
        editor.commit();
    }

    public static ArrayList<String> getLisPhotosToUpload() {
        Gson gson = new Gson();
        String json = mPrefs.getString(PREF_KEY_PHOTO_TO_UPLOAD_LIST, "");
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> info = gson.fromJson(json, type);
        if (info != null)
            return new ArrayList<>(info);
        else
            return new ArrayList<>();
    }

    /**
     * Instance method, unlike most here; returns null when nothing is stored, matching the "" that
     * setCurrentUserId writes for null.
     */
    public String getCurrentUserId() {
        String id = mPrefs.getString(PREF_KEY_CURRENT_USER_ID, "");
        return "".equals(id) ? null : id;
    }

    /**
     * A null id is stored as "", which getCurrentUserId turns back into null.
     */
    public static void setCurrentUserId(String userId) {
        userId = (userId == null) ? "" : userId;
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_ID, userId).apply();
    }


    /**
     * Defaults to 0 when no notification id has been stored.
     */
    public static int getIdNotif() {
        return mPrefs.getInt(PREF_KEY_NOTIFICATION, 0);
    }

    public static void setIdNotif(int notifId) {
        mPrefs.edit().putInt(PREF_KEY_NOTIFICATION, notifId).apply();
    }

    public static int getId() {
        return mPrefs.getInt(PREF_KEY_ID, 0);
    }

    public static void setId(int userId) {
        mPrefs.edit().putInt(PREF_KEY_ID, userId).apply();
    }


    /**
     * Returns "" rather than null when no token is stored, the same way null input is stored by
     * the setter.
     */
    public String getRegistredPushNotification() {
        return mPrefs.getString(PREF_PUSH_NOTIF_TOKEN, "");
    }

    public void setRegistredPushNotification(String pushNotifirToken) {
        pushNotifirToken = (pushNotifirToken == null) ? "" : pushNotifirToken;
        mPrefs.edit().putString(PREF_PUSH_NOTIF_TOKEN, pushNotifirToken).apply();
    }


    public static String getCurrentUserDesignation() {
        return mPrefs.getString(PREF_KEY_CURRENT_USER_NAME, null);
    }
    /**
     * Returns null when the key is absent; this method only reads the depot key and never writes
     * it.
     */
    public static String getPrefKeyCurrentUserDepot() {
        return mPrefs.getString(PREF_KEY_CURRENT_USER_DEPOT, null);
    }

    public static void setCurrentUserDesignation(String designation) {
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_NAME, designation).apply();
    }

    public static void setCurrentUserTypeCible(String typeCible) {
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER_CIBLE_TYPE, typeCible).apply();
    }


    /**
     * Same read as getAccessToken(), but it first opens the preferences itself, so it also works
     * before init.
     */
    public static String getAccessToken(Context context) {
        if (AppPreferencesHelper.mPrefs == null) {
            AppPreferencesHelper.mPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return mPrefs.getString(PREF_KEY_ACCESS_TOKEN, "");
    }

    /**
     * Returns "" when no token is stored, so callers should test for empty rather than null.
     */
    public static String getAccessToken() {

        return mPrefs.getString(PREF_KEY_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(String accessToken) {
        mPrefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply();

    }

    /**
     * Stores the user as JSON under one key; getCurrentUserInfo parses it back.
     */
    public static void setCurrentUserinfo(UserResponce.UserEntity userEntity) {
        Gson gson = new Gson();
        String json = gson.toJson(userEntity);
        mPrefs.edit().putString(PREF_KEY_CURRENT_USER, json).apply();
    }


    /**
     * Gson yields null for the "" default, so this is null when no user has been stored or after
     * disconncet.
     */
    public static UserResponce.UserEntity getCurrentUserInfo() {
        Gson gson = new Gson();
        String json = mPrefs.getString(PREF_KEY_CURRENT_USER, "");

        return gson.fromJson(json, UserResponce.UserEntity.class);

    }


    /**
     * Null when no details are stored, for the same empty-string reason as getCurrentUserInfo.
     */
    public static EventDetailsResponce getEventDetails() {
        Gson gson = new Gson();
        String json = mPrefs.getString(PREF_KEY_EVENT_DETAILS, "");
        return gson.fromJson(json, EventDetailsResponce.class);
    }

    public static void setEventDetails(EventDetailsResponce details) {
        Gson gson = new Gson();
        String json = gson.toJson(details);
        mPrefs.edit().putString(PREF_KEY_EVENT_DETAILS, json).apply();

    }

    /**
     * Clears only the session keys: user, token, sites, password and push token. Ids, the cart,
     * event details, seen announcements, audience and the first-launch flag all remain. Each
     * removal is a separate apply.
     */
    public static void disconncet() {
        mPrefs.edit().remove(PREF_KEY_CURRENT_USER).apply();
        mPrefs.edit().remove(PREF_KEY_ACCESS_TOKEN).apply();
        mPrefs.edit().remove(PREF_KEY_SITE_LIST).apply();
        mPrefs.edit().remove(PREF_KEY_CURRENT_USER_pwd).apply();
        mPrefs.edit().remove(PREF_PUSH_NOTIF_TOKEN).apply();


    }


    /**
     * Read back by getAudiance, which gives false when the flag was never set.
     */
    public static void setAudiance(boolean isAudiance) {
        mPrefs.edit().putBoolean(PREF_KEY_AUDIANCE_USER, isAudiance).apply();
    }

    public static boolean getAudiance() {
        return mPrefs.getBoolean(PREF_KEY_AUDIANCE_USER, false);
    }


    /**
     * Returns null when no target type has been set through setCurrentUserTypeCible.
     */
    public static String getCibleType() {
        return mPrefs.getString(PREF_KEY_CURRENT_USER_CIBLE_TYPE, null);
    }


    /**
     * Wipes every key, including the first-launch flag, so isFirstTimeLaunch reads true again
     * afterwards.
     */
    public static void clear() {


        mPrefs.edit().clear().apply();
    }

    /**
     * Uses commit(), so the flag is written to disk before the method returns.
     */
    public static void setFirstTimeLaunch(boolean isFirstTime) {

        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    /**
     * Defaults to true until setFirstTimeLaunch(false) has been stored.
     */
    public static boolean isFirstTimeLaunch() {
        return mPrefs.getBoolean(IS_FIRST_TIME_LAUNCH, true);

    }
}
