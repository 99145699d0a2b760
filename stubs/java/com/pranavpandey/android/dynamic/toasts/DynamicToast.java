// Stand-in for com.pranavpandey.android.dynamic.toasts.DynamicToast (the dynamic-toasts library), which no
// registry here serves. Gives plain android.widget.Toast objects; the caller still calls show().
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds toasts for messages, errors, successes and warnings. A duration is either a Toast length
 * or milliseconds (e.g. 3000), which becomes the nearest Toast length.
 */
public class DynamicToast {

    public static Toast make(Context context, CharSequence text) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeError(Context context, CharSequence text) {
        return make(context, text);
    }

    public static Toast makeError(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, length(duration));
    }

    public static Toast makeSuccess(Context context, CharSequence text) {
        return make(context, text);
    }

    public static Toast makeSuccess(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, length(duration));
    }

    public static Toast makeWarning(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, length(duration));
    }

    /** LENGTH_SHORT is about 2 s and LENGTH_LONG about 3.5 s. */
    private static int length(int duration) {
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG)
            return duration;
        return duration < 2750 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
    }
}
