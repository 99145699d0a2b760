// Stand-in for com.github.dhaval2404.imagepicker.ImagePicker (the ImagePicker library, Kotlin), which no
// registry here serves. Keeps the Kotlin shape the Java callers use: ImagePicker.Companion.with(fragment).
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Picks one image for a fragment: from the camera with cameraOnly(), otherwise from the gallery.
 * The fragment's onActivityResult gets RESULT_OK and an Intent whose getData() is the file Uri of
 * the image (see ImagePickerActivity).
 */
public class ImagePicker {

    static final int REQUEST_CODE = 2020;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public Builder with(Fragment fragment) {
            return new Builder(fragment);
        }
    }

    public static class Builder {

        private final Fragment fragment;
        private boolean crop;
        private boolean cameraOnly;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** Crops the image to the centred square. */
        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder cameraOnly() {
            cameraOnly = true;
            return this;
        }

        public void start() {
            Intent intent = new Intent(fragment.requireContext(), ImagePickerActivity.class)
                    .putExtra(ImagePickerActivity.EXTRA_CAMERA, cameraOnly)
                    .putExtra(ImagePickerActivity.EXTRA_CROP, crop);
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
