/*
 * Inflates the code layout, fills in the code text and turns the window into a transparent,
 * full-width sheet at the bottom. The delegate hears every focus change and every detachment.
 * didHide can therefore fire more than once per showing: once when focus leaves on dismiss, and
 * again when the window detaches. Handlers of didHide should tolerate repeats.
 */
package com.lanlenex.fabhouse.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.fabhouse.R;

/**
 * Bottom dialog showing an event's access code, reporting visibility through delegate so the
 * caller can re-enable the button that opened it.
 */
public class QrCodeDialog extends Dialog {

    Context context;
    String accessCode;
    TextView accessCodeTv;
    ImageView btnClose;
    /**
     * Set by the caller before show(); both callbacks only run when it is set.
     */
    public QrCodeDialogDelegate delegate;

    /**
     * The window takes its theme from contextThemeWrapper; the plain context is only stored in a
     * field.
     */
    public QrCodeDialog(ContextThemeWrapper contextThemeWrapper, Context context, String accessCode) {
        super(contextThemeWrapper);
        this.context = context;
        this.accessCode = accessCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qr_code_dialog);

        accessCodeTv = findViewById(R.id.accessCodeTv);
        btnClose = findViewById(R.id.btnClose);
        // The code is shown as plain text; a null code leaves the view empty.
        accessCodeTv.setText(accessCode);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Same window setup as WifiDialog: transparent, full width, anchored at the bottom.
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        win.setWindowAnimations(R.style.DialogAnimation_2);
        // The current attributes are copied first, so only width and height change. A fresh
        // LayoutParams would drop the gravity and animation set above.
        WindowManager.LayoutParams parms = new WindowManager.LayoutParams();
        parms.copyFrom(win.getAttributes());
        parms.width = WindowManager.LayoutParams.MATCH_PARENT;
        parms.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(parms);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus events that arrive before the caller assigns the delegate are dropped.
        if (delegate == null) return;
        // Focus is also lost when another window, such as a system dialog, covers this one, so
        // didHide does not always mean the dialog was dismissed.
        if (hasFocus) {
            delegate.didShow();
        } else {
            delegate.didHide();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detachment covers closing paths that bring no focus change, so didHide still reaches the
        // caller after dismiss.
        if (delegate != null) delegate.didHide();
    }

    public interface QrCodeDialogDelegate {
        void didShow();

        void didHide();
    }
}
