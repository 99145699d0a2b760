/*
 * A full-width, non-cancelable dialog with three choices: take a cropped photo with the camera,
 * pick up to ten photos from the gallery, or cancel. Both pickers are launched from the fragment
 * given to the constructor, and the dialog dismisses itself right after starting either one. The
 * picked images come back through the fragment, not through this dialog.
 */
package com.lanlenex.fabhouse.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.lanlenex.fabhouse.R;

import droidninja.filepicker.FilePickerBuilder;

public class CameraGalleryDialog extends Dialog implements View.OnClickListener {
    public ImageView camerabtn, gallery;
    Fragment fragment;
    Context context;
    Button cancel;
    /**
     * Request code given to the gallery picker, so results from that picker arrive tagged with
     * this value.
     */
    int PICKER_REQUEST_CODE = 555;

    /**
     * The fragment is kept because both pickers are started from it rather than from the dialog's
     * context.
     */
    public CameraGalleryDialog(@NonNull Fragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(R.layout.camera_gallery_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Start from the window's current attributes so only width and height change; the height
        // becomes WRAP_CONTENT, replacing the MATCH_PARENT layout set above.
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        this.setCancelable(false);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        camerabtn = findViewById(R.id.camerabtn);
        gallery = findViewById(R.id.gallery);
        cancel = findViewById(R.id.cancel);
        gallery.setOnClickListener(this);
        camerabtn.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camerabtn:

                // Camera path: crop is enabled and the gallery source is excluded, so only a new
                // photo can be returned.
                ImagePicker.Companion.with(fragment)
                        .crop()
                        .cameraOnly()
                        .start();
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.gallery:
                // Gallery path: photos only, at most 10, with video and the picker's own camera
                // option turned off.
                FilePickerBuilder.getInstance().setMaxCount(10)
                        .enableVideoPicker(false)
                        .enableCameraSupport(false)
                        .pickPhoto(fragment, PICKER_REQUEST_CODE);
                dismiss();
                break;
            default:
                break;
        }
    }
}
