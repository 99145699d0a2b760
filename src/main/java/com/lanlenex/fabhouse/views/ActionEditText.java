/*
 * An EditText whose soft keyboard keeps its action button. After the base class fills in the
 * editor info, the flag that suppresses the enter action is cleared from it.
 */
package com.lanlenex.fabhouse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class ActionEditText extends EditText {

    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The superclass writes its options into outAttrs during this call, so the flag can only
        // be cleared afterwards; clearing it first would be overwritten.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Keep the IME action button even on multi-line input
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
