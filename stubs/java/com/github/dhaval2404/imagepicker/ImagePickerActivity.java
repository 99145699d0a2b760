// Stand-in for the picking screen of the ImagePicker library (com.github.dhaval2404.imagepicker), which no
// registry here serves. Has no view of its own: it asks the system camera or gallery and saves the image.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts MediaStore.ACTION_IMAGE_CAPTURE (camera) or ACTION_GET_CONTENT for an image, writes the
 * result as a JPEG file in the cache directory (cropped to a square when asked) and finishes with
 * RESULT_OK and that file's Uri as data. Nothing picked gives RESULT_CANCELED.
 */
public class ImagePickerActivity extends Activity {

    static final String EXTRA_CAMERA = "imagepicker.camera";
    static final String EXTRA_CROP = "imagepicker.crop";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = getIntent().getBooleanExtra(EXTRA_CAMERA, false)
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK)
            return;
        Bitmap image = null;
        if (resultCode == RESULT_OK && data != null) {
            // Without EXTRA_OUTPUT the camera answers with a small bitmap in "data".
            image = data.getParcelableExtra("data");
            if (image == null && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    image = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    image = null;
                }
            }
        }
        if (image != null) {
            if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
                int side = Math.min(image.getWidth(), image.getHeight());
                image = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
            }
            File file = new File(getCacheDir(), "image_picker_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // "file:///" then the absolute path: callers read the text after its first 8
                // characters as the file path. The component keeps the file Uri inside this app.
                setResult(RESULT_OK, new Intent(this, ImagePickerActivity.class)
                        .setData(Uri.parse("file:///" + file.getAbsolutePath())));
            } catch (IOException e) {
                // Left as RESULT_CANCELED.
            }
        }
        finish();
    }
}
