package com.lanlenex.fabhouse.utils;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

public class TextViewUtils {
    public static void addTextViewLeftIcon(final EditText view, Drawable drawable, int size) {
        // Invalid input is ignored silently: null view, null drawable or a non-positive size.
        if (view == null || drawable == null || size <= 0) {
            return;
        }
        int width = size;
        int height = size;

        // Resize the image. Notice that this is just for display. If you want to
        // change the drawable, you need to use a Bitmap resizing
        drawable.setBounds(0, 0, width, height);
        // setCompoundDrawables uses the bounds set above, so the icon is drawn square at size
        // pixels.
        view.setCompoundDrawables(drawable, null, null, null);
    }
    public static void addTextViewBottomIcon(final TextView view, Drawable drawable, int size,int size2) {
        // Only size is checked; a size2 of zero or less still gets through and gives a flat or
        // empty bounds.
        if (view == null || drawable == null || size <= 0) {
            return;
        }
        int width = size;
        int height = size2;

        // Resize the image. Notice that this is just for display. If you want to
        // change the drawable, you need to use a Bitmap resizing
        drawable.setBounds(0, 0, width, height);
        view.setCompoundDrawables(null, null, null, drawable);
    }
}
