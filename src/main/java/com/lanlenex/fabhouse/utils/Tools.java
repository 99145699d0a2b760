/*
 * Static helpers with no shared state, each taking the Context it needs. They read a key from the
 * bundled version.properties asset, compare dotted version strings, convert between dp and pixels,
 * handle clipboard copy and the camera permission prompt, trim trailing spaces and vibrate.
 */
package com.lanlenex.fabhouse.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import androidx.core.app.ActivityCompat;

import com.lanlenex.fabhouse.R;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Tools {
    /**
     * Each call loads the whole version.properties asset again; a missing key returns null and a
     * missing asset throws IOException to the caller.
     */
    public static String getProperty(String key, Context context) throws IOException {
        Properties properties = new Properties();

        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open("version.properties");
        properties.load(inputStream);

        return properties.getProperty(key);

    }
    public static void addToClipBoard(String text,Context context){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        DynamicToast.makeSuccess(context,context.getString(R.string.copied),3000).show();
    }
    /**
     * context is cast to Activity only when the camera permission is missing; the answer arrives
     * in that activity's onRequestPermissionsResult with Constants.REQUEST_CODE_ASK_PERMISSIONS.
     */
    public static void cheekPermession(Context context){
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA},
                    Constants.REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    public static float convertDpToPixel(float dp, Context context){
        // The factor is densityDpi over 160, so at 480 dpi 10 dp becomes 30 px; convertPixelsToDp
        // divides by the same factor.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertPixelsToDp(float px, Context context){
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
    /**
     * Only the space character is trimmed, not tabs or newlines: "ab  " gives "ab", and a string
     * of only spaces gives an empty string.
     */
    public static String removeSpacesAtEndOfString(String s)
    {
        int i = s.length() - 1;
        while (i >= 0 && s.charAt(i) == ' ')
        {
            i--;
        }
        return s.substring(0, i + 1);
    }
    public static void vibrate(Context context, int ms){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from Android O, so older versions use the plain millisecond
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }
    // Returns true when version2 is newer than version1 (format major.minor.patch).
    public static  Boolean compareTowVersion(String version1, String version2) {
       // Each string needs at least two dots: "1.2.3" gives major 1, minor 2 and patch 3, while
       // "1.2" makes the minor substring throw and a non-numeric part makes parseInt throw.
       int major1 = Integer.parseInt(version1.substring(0, version1.indexOf(".")));
        int minor1 = Integer.parseInt(version1.substring(version1.indexOf(".") + 1, version1.lastIndexOf(".")));
        int patch1 = Integer.parseInt(version1.substring(version1.lastIndexOf(".")+1));

        int major2 = Integer.parseInt(version2.substring(0, version2.indexOf(".")));
        int minor2 = Integer.parseInt(version2.substring(version2.indexOf(".")+1, version2.lastIndexOf(".")));
        int patch2 = Integer.parseInt(version2.substring(version2.lastIndexOf(".")+1));
        // Parts are compared most significant first: "1.4.9" against "1.5.0" has equal majors and
        // minor 5 > 4, so the result is true; equal versions reach the final false.
        if (major2 < major1) {
            return false;
        }else if (major2 > major1){
            return true;
        }
        if (minor2 < minor1) {
            return false;
        }else if (minor2 > minor1){
            return  true;
        }

        if (patch2 < patch1) {
            return false;
        }else if (patch2 > patch1){
            return  true;
        }
            return false;
    }
}
