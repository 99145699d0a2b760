/*
 * Turns a list of image paths from the launching intent into base64 JPEG data URIs and lets the
 * user send them, with a caption, as photos of the current event. setUp compresses each file,
 * re-encodes it and fills listPhotosToUpload. It then previews the first entry and shows all of
 * them in a horizontal list through SelectedImagesAdapter. The upload button sends the list and
 * caption straight away for support users, while other users see CautionDialog. A response of 200
 * clears the stored pending list and closes the screen, and back does the same clearing before
 * finishing.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.gallery;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.SelectedImagesAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.requests.PhotoEventRequest;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.views.CautionDialog;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SelectImagesActivity extends BaseActivity {

    /**
     * Path strings read from the intent extra "IMAGE_TO_UPLOAD"; setUp turns each one into at most
     * one upload entry.
     */
    public ArrayList<String> listPhotosPaths;
    /**
     * One base64 JPEG data URI per path that compressed without an IOException; the adapter shows
     * it and uploadPhoto sends it unchanged.
     */
    public ArrayList<String> listPhotosToUpload;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.imagePreview)
    public ImageView imagePreview;

    @BindView(R.id.legendET)
    public EditText legendET;

    @BindView(R.id.btnUploadBig)
    ConstraintLayout btnUploadBig;

    Boolean isCamera;


    /**
     * Holds only the most recent encoding, because each pass of the loop in setUp overwrites it.
     */
    private String encodedString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_images);
        ButterKnife.bind(this);

        listPhotosPaths = getIntent().getStringArrayListExtra("IMAGE_TO_UPLOAD");
        isCamera = getIntent().getBooleanExtra("isCamera", false);
        // Must run after ButterKnife.bind and after the extras are read, since setUp uses the
        // bound views and listPhotosPaths.
        setUp();
    }

    public int getOrientation(Uri photoUri) {
        Cursor cursor = getContext().getContentResolver().query(photoUri, new String[] {MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    @Override
    public void setUp() {
        // Rebuilt on each call so entries from an earlier run do not linger.
        listPhotosToUpload = new ArrayList<>();
        for (String path : listPhotosPaths) {
            Uri imageuri;
            Log.i("info", "path="+path);
            if (isCamera) {
                imageuri = Uri.parse(path);
            } else {
                imageuri = Uri.fromFile(new File(path));
            }

            try {

                // Compressor writes a WEBP copy at quality 75 into the public Pictures directory
                // and returns the decoded bitmap; it reads the path as a plain file.
                Bitmap compressedImageBitmap = new Compressor(this)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .compressToBitmap(new File(path));

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encoding as JPEG at quality 70 makes the bytes match the image/jpeg prefix
                // added below.
                compressedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                byte[] imageBytes = baos.toByteArray();
                // Base64.DEFAULT wraps its output with line breaks, and the string is used as it
                // is.
                encodedString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                listPhotosToUpload.add("data:image/jpeg;base64,"+encodedString);
            } catch (IOException e) {
                // A failing image is logged and dropped, so the upload list can be shorter than
                // the path list; three paths with one failure give two entries.
                e.printStackTrace();
            }
        }

        // Guards get(0): if every image failed, the preview keeps its layout default and the strip
        // is empty.
        if (!listPhotosToUpload.isEmpty()){
            // Glide decodes the data URI string directly, and the first image fills the large
            // preview.
            GlideApp.with(getContext()).asBitmap()
                    .load(listPhotosToUpload.get(0))
                    .placeholder(R.drawable.placeholder_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imagePreview);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter shares the same list instance as this activity, and it also receives the
        // activity.
        SelectedImagesAdapter mAdapter = new SelectedImagesAdapter(listPhotosToUpload, this);

        mRecyclerView.setAdapter(mAdapter);
    }

    private static Bitmap resize(Bitmap sourceBitmap, int targetWidth, int targetHeight, float rotationDegree) {
        if (targetHeight <= 0 || targetWidth <= 0) {
            // No resizing needed
            return sourceBitmap;
        }

        // Calculate the constraining proportion
        float aspectRatio = ((float) sourceBitmap.getWidth() / (float) sourceBitmap.getHeight());
        float viewRatio = (float) targetWidth / targetHeight;
        if (viewRatio > 1.0f) {
            targetWidth = (int) (targetHeight * aspectRatio);
        } else {
            targetHeight = (int) (targetWidth / aspectRatio);
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegree);
        Bitmap out =  Bitmap.createScaledBitmap(sourceBitmap, targetWidth, targetHeight, true);
        out = Bitmap.createBitmap(out, 0, 0, out.getWidth(), out.getHeight(), matrix, true);
        return out;
    }

    @OnClick(R.id.btnBack3)
    public void close() {
        // Back button and system back share one exit path, so both clear the same state.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Drops the pending photo list from preferences and from memory before the screen closes.
        AppPreferencesHelper.remove(AppPreferencesHelper.PREF_KEY_PHOTO_TO_UPLOAD_LIST);
        listPhotosToUpload.clear();
        finish();
    }
    @OnClick(R.id.btnUploadBig)
    public void showCautionDialog() {
        // Support users upload at once; other users get CautionDialog instead, and this method
        // starts no upload for them.
        if (AppPreferencesHelper.getCurrentUserInfo().getIsSupport()) {
            uploadPhoto();
        } else {
            CautionDialog cautionDialog = new CautionDialog(this);
            cautionDialog.show();
        }
    }


    public void uploadPhoto() {
        // Loading is shown before the asynchronous call, and both callbacks hide it.
        showLoading();
        PhotoEventRequest request = new PhotoEventRequest();
        request.setFiles(listPhotosToUpload);
        request.setLegend(legendET.getText().toString());
        // The target event comes from the static EventDetailsActivity.eventId, so it must already
        // hold the right event when this screen uploads.
        ApiClient.APIClient.getInstance(getContext()).getService()
                .uploadPhotoEvent(EventDetailsActivity.eventId, request)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        hideLoading();
                        // Only an exact 200 counts as success; a 201 or 204 takes the error branch
                        // and leaves the screen open with the list intact.
                        if (response.code() == 200) {
                            AppPreferencesHelper.remove(AppPreferencesHelper.PREF_KEY_PHOTO_TO_UPLOAD_LIST);
                            // The success toast is shown only to non-support users, and it reads
                            // the flag from Main2Activity.user rather than from the preferences
                            // used in showCautionDialog.
                            if (!Main2Activity.user.getIsSupport()) {
                                DynamicToast.makeSuccess(getContext(),
                                        getContext().getResources().getText(R.string.photos_sent),
                                                3000).show();
                            }
                            finish();
                        } else {
                            DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.upload_failed),
                                    3000).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // Network and conversion failures arrive here; the list and caption are
                        // kept, so pressing upload again resends the same data.
                        Timber.e(t.getMessage());
                        hideLoading();
                        DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.upload_failed),
                                3000).show();
                    }
                });
    }
}
