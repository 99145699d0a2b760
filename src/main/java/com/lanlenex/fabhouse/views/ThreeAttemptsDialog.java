/*
 * Shows a bottom-anchored dialog over ConfirmCodeActivity that cannot be cancelled. onCreate sizes
 * the window to full width and content height on a transparent background and wires the yes
 * button. Pressing yes finishes the owning activity.
 */
package com.lanlenex.fabhouse.views;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.signup.confirmeCode.ConfirmCodeActivity;

public class ThreeAttemptsDialog extends Dialog implements View.OnClickListener {

    ConfirmCodeActivity activity;
    public Button yes, no;

    public ThreeAttemptsDialog(ConfirmCodeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.three_attempts_dialog);

        WindowManager.LayoutParams parms = new WindowManager.LayoutParams();
        Window win = getWindow();
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        parms.copyFrom(win.getAttributes());
        // With cancelling disabled, back press and outside taps leave the dialog up, so the yes
        // button is the way out this class provides.
        setCancelable(false);

        parms.width = WindowManager.LayoutParams.MATCH_PARENT;
        parms.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(parms);

        yes = findViewById(R.id.yes);
        yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than yes fall through with no action.
        switch (v.getId()) {
            case R.id.yes:
                // Finishing the activity rather than dismissing ends the confirm-code screen
                // itself.
                activity.finish();
                break;


        }
    }
}
