/*
 * A bottom-anchored yes/no confirmation shown over the image selection screen. It cannot be
 * cancelled by tapping outside or pressing back, so the user must press one of its two buttons.
 * Yes asks the activity to upload the photos and then closes the dialog. No only closes it.
 */
package com.lanlenex.fabhouse.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.eventDetails.gallery.SelectImagesActivity;

public class CautionDialog extends Dialog implements View.OnClickListener {
    public Button yes, no;
    SelectImagesActivity activity;

    /**
     * The activity is kept so that a yes answer can call back into it.
     */
    public CautionDialog(SelectImagesActivity activity) {
        super(activity.getContext());
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Anchored to the bottom edge; with the WRAP_CONTENT height set below, it sits as a bottom
        // sheet over the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(R.layout.caution_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Copy the current attributes so only width and height are replaced when they are written
        // back.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        this.setCancelable(false);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yes:
                // The upload is started before dismissing, so the call is made while the dialog is
                // still attached.
                activity.uploadPhoto();
                dismiss();
                break;
            case R.id.no:
                dismiss();
                break;
            default:
                break;
        }
    }
}
