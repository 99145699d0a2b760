package com.lanlenex.fabhouse.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * App language, "en" or "fr". The choice is kept in its own preferences file, so logging out does
 * not reset it; until one is made the device language is used ("fr" for French, else "en").
 */
public class LocaleHelper {

    private static final String PREFS_NAME = "LocaleHelper";
    private static final String PREF_KEY_LANGUAGE = "PREF_KEY_LANGUAGE";

    public static String getLanguage(Context context) {
        String deviceLanguage = "fr".equals(Locale.getDefault().getLanguage()) ? "fr" : "en";
        return getPrefs(context).getString(PREF_KEY_LANGUAGE, deviceLanguage);
    }

    /**
     * Stores the language and applies it to the context's and the application's resources; an
     * activity shows it once recreated (BaseActivity applies it when attached).
     */
    public static Context setLocale(Context context, String language) {
        getPrefs(context).edit().putString(PREF_KEY_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    /**
     * Applies the stored language to the context; used when an activity or the app starts.
     */
    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        if (context.getApplicationContext() != null) {
            apply(context.getApplicationContext().getResources(), locale);
        }
        return context;
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
