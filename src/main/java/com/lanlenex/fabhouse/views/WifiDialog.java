/*
 * Shows a bottom dialog with a network name and password, each with a button that copies the shown
 * text through Tools.addToClipBoard. onCreate builds the view, sets a window animation, sizes the
 * window to full width and content height, then fills both text views. Focus changes and detaching
 * from the window are passed to the WifiDialogDelegate, so the host learns when the dialog appears
 * or disappears; the other overridden callbacks only log. The delegate must be assigned before the
 * dialog is shown, because these callbacks call it directly.
 */
package com.lanlenex.fabhouse.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.utils.Tools;

public class WifiDialog extends Dialog {

    Context context;
    String wifi_name;
    String wifi_pwd;
    ImageView addToClipBoardBtn1;
    ImageView addToClipBoardBtn2;
    /**
     * Holds the last value passed to onWindowFocusChanged; it stays null until the first focus
     * event.
     */
    Boolean isShowing;
    TextView wifiNameTv;

    TextView wifiPwdTv;
    public WifiDialogDelegate delegate;


    /**
     * The themed wrapper styles the dialog, while context is what the copy buttons pass to the
     * clipboard helper.
     */
    public WifiDialog(ContextThemeWrapper contextThemeWrapper, Context context, String wifi_name, String wifi_pwd) {
        super(contextThemeWrapper);
        this.context = context;
        this.wifi_name = wifi_name;
        this.wifi_pwd = wifi_pwd;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.wifi_dialog);

        wifiNameTv = findViewById(R.id.wifiNameTv);
        wifiPwdTv = findViewById(R.id.wifiPwdTv);

        addToClipBoardBtn1 = findViewById(R.id.addToClipBoardBtn1);
        addToClipBoardBtn2 = findViewById(R.id.addToClipBoardBtn2);

        addToClipBoardBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text shown in the view, so the clipboard matches what the user sees.
                Tools.addToClipBoard(wifiNameTv.getText().toString(), context);
            }
        });
        addToClipBoardBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.addToClipBoard(wifiPwdTv.getText().toString(), context);
            }
        });
        WindowManager.LayoutParams parms = new WindowManager.LayoutParams();
        Window win = getWindow();
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window's enter and exit animations come from the DialogAnimation_2 style.
        getWindow().setWindowAnimations(R.style.DialogAnimation_2);

        // Copying the current attributes first keeps gravity and the animation while width and
        // height are replaced, so the earlier MATCH_PARENT height becomes content height.
        parms.copyFrom(win.getAttributes());
        parms.width = WindowManager.LayoutParams.MATCH_PARENT;
        parms.height = WindowManager.LayoutParams.WRAP_CONTENT;

        win.setAttributes(parms);
        // Texts are set after the views are found; a null name or password shows as empty text.
        wifiNameTv.setText(wifi_name);
        wifiPwdTv.setText(wifi_pwd);

    }


    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        Log.i("HAFrameworkCase", "onActionModeStarted ");

    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        Log.i("HAFrameworkCase", "onActionModeFinished ");

    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        Log.i("HAFrameworkCase", "onWindowAttributesChanged ");


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is treated as visibility. Gaining focus reports the dialog as shown, and losing it
        // reports it as hidden, so another window taking focus, such as a system popup, also
        // triggers didHidewifi.
        isShowing = hasFocus;
        if (hasFocus) {
            delegate.didShowWifi();

        } else {
            delegate.didHidewifi();

        }
        Log.i("HAFrameworkCase", "onWindowFocusChanged ");

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("HAFrameworkCase", "onAttachedToWindow ");

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also reports hidden, so a dialog that loses focus and then closes can call
        // didHidewifi twice; the delegate should tolerate repeated calls.
        delegate.didHidewifi();
        Log.i("HAFrameworkCase", "onDetachedFromWindow ");

    }

    /**
     * Implemented by the host to learn when the dialog appears and disappears; both methods are
     * called from the window callbacks above.
     */
    public interface WifiDialogDelegate {
        void didHidewifi();

        void didShowWifi();

    }
}
