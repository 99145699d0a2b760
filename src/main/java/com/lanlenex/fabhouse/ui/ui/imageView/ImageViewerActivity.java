/*
 * Shows one gallery or wall image full screen with its title and date. For gallery images it also
 * shows the owner's name and photo, and the owner can delete the image. onCreate reads the image,
 * its list position and the wall flag from the intent. setUp then fills the views through loadInfo
 * and installs a fling handler. A long horizontal fling changes position and calls loadImage,
 * which reads the static lists of GalleryActivity or GalleryFragment (chosen by isWall) and
 * refills the views. The Downloading task queues the current image with the system DownloadManager
 * while a progress dialog is shown.
 */
package com.lanlenex.fabhouse.ui.ui.imageView;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.ImageResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.gallery.GalleryFragment;
import com.lanlenex.fabhouse.ui.ui.photoWall.gallery.GalleryActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.AppUtils;
import com.lanlenex.fabhouse.views.DeleteImageDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageViewerActivity extends BaseActivity {

    @BindView(R.id.btnDelete)
    ImageButton btnDelete;
    @BindView(R.id.btnDownload)
    ImageView btnDownload;
    @BindView(R.id.btnClose)
    ImageButton btnClose;
    @BindView(R.id.imgDiscreption)
    TextView imgDiscreption;
    @BindView(R.id.imgDate)
    TextView imgDate;
    @BindView(R.id.ownerPhoto)
    CircleImageView ownerPhoto;
    @BindView(R.id.ownerName)
    TextView ownerName;
    @BindView(R.id.imageView)
    PhotoView imageView;
    /**
     * The image now on screen; a successful swipe replaces it, so delete and download always act
     * on the image the user sees.
     */
    ImageResponce imageResponce;
    /**
     * Index of the shown image in the static list chosen by isWall; loadImage pulls it back inside
     * the list when a swipe goes past either end.
     */
    private int position;
    /**
     * Created in loadInfo and shown or dismissed by Downloading, so a download needs loadInfo to
     * have run with a non-null image.
     */
    ProgressDialog progressDialog;
    /**
     * True when opened from the wall, where owner details, delete and download are all hidden.
     */
    Boolean isWall;
    float startXValue = 1;

    Boolean isMine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        ButterKnife.bind(this);
        // The caller must put the image under "IMAGE" as a Serializable; "POS" falls back to 0 and
        // "IS_WALL" to false when absent.
        imageResponce = (ImageResponce) getIntent().getSerializableExtra("IMAGE");
        position = getIntent().getIntExtra("POS", 0);
        isWall = getIntent().getBooleanExtra("IS_WALL", false);
        setUp();
    }

    /**
     * Runs only when the field imageResponce is set, but takes its text and images from the
     * parameter; loadImage stores the same object in the field before calling this.
     */
    public void loadInfo(ImageResponce imageResponce) {
        if (this.imageResponce != null) {
            imgDiscreption.setText(imageResponce.getTitle());
            if (isWall == false) {
                // Only the owner of a gallery image, matched by user id, gets the delete button;
                // getUser() must be non-null here.
                if (AppPreferencesHelper.getCurrentUserInfo().getId() == imageResponce.getUser().getId()) {
                    isMine = true;
                } else {
                    isMine = false;
                }
                if (isMine) {
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setVisibility(View.GONE);
                }
                imgDate.setText(AppUtils.strinToDate(imageResponce.getPublishedDateGalery(), getContext()));
                ownerName.setVisibility(View.VISIBLE);
                ownerPhoto.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(AppConstants.getBaseURL() + imageResponce.getUser().getPhoto())
                        .placeholder(R.drawable.placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ownerPhoto);
                ownerName.setText(imageResponce.getUser().getFirstName() + " " + imageResponce.getUser().getLastName());
            } else {
                imgDate.setText(AppUtils.strinToDate(imageResponce.getPublishedDateWall(), getContext()));
                ownerName.setVisibility(View.GONE);
                ownerPhoto.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
                btnDownload.setVisibility(View.GONE);
            }

            // A fresh dialog is made on every load, so the Downloading task uses the one from the
            // latest image shown.
            progressDialog = new ProgressDialog(this);


            GlideApp.with(getContext()).load(AppConstants.getBaseURL() + imageResponce.getImage())
                    .placeholder(R.drawable.placeholder_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    @Override
    public void setUp() {
        loadInfo(imageResponce);
        // Asks for write permission as soon as the viewer opens, so that a later download tap can
        // usually start at once.
        checkPermission();
        imageView.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.i("swipe", "finger");
                // The action of the fling's second event picks the case, with e1 taken as the
                // touch-down point.
                switch (MotionEventCompat.getActionMasked(e2)) {
                    case MotionEvent.ACTION_DOWN:
                        startXValue = e1.getAxisValue(MotionEvent.AXIS_X);
                        return true;
                    case MotionEvent.ACTION_UP:
                        startXValue = e1.getAxisValue(MotionEvent.AXIS_X);
                        float endXValue = e2.getAxisValue(MotionEvent.AXIS_X);
                        // Example: start 100, end 450 is a 350-pixel move to the right, over 300,
                        // so position drops by one. Start 500, end 150 moves left by the same
                        // amount and raises position.
                        if (endXValue > startXValue) {
                            if (endXValue - startXValue > 300) {
                                Log.i("swipe", "from:" + startXValue + " to:" + endXValue);
                                Log.i("swipe", "Left-Right");
                                /*
                                 * SWIPE FROM LEFT TO RIGHT
                                 */

                                position--;
                                loadImage(position);
                            }
                        } else {
                            if (startXValue - endXValue > 300) {
                                Log.i("swipe", "from:" + startXValue + " to:" + endXValue);
                                Log.i("swipe", "Right-Left");
                                /*
                                 * SWIPE FROM RIGHT TO LEFT
                                 */

                                position++;
                                loadImage(position);
                            }
                        }
                        // Returns true, marking the fling as consumed, even when it was too short
                        // to change the image.
                        return true;
                    default:
                        Log.i("swipe", "others");
                        return false;
                }
            }

        });
    }

    /**
     * An index inside the list reloads the photo and details. An index outside it only clamps the
     * field back and leaves the current image on screen.
     */
    private void loadImage(int position) {
        ArrayList<String> listPhotosUrl = new ArrayList<>();
        ArrayList<ImageResponce> listData = new ArrayList<>();
        if (isWall) {
            listPhotosUrl = GalleryActivity.listPhotosUrl;
            listData = GalleryActivity.listData;
        } else {
            listPhotosUrl = GalleryFragment.listPhotosUrl;
            listData = GalleryFragment.listData;
        }

        // The range is checked against the URL list while the item comes from listData, so both
        // static lists must keep the same length and order.
        if (position >= 0 && position < listPhotosUrl.size()) {
            Log.i("swipe", "position=" + position);

            GlideApp.with(getContext()).load(AppConstants.getBaseURL() + listData.get(position).getImage())
                    .into(imageView);

            imageResponce = listData.get(position);
            loadInfo(listData.get(position));
        } else if (position >= listPhotosUrl.size()) {
            this.position = listPhotosUrl.size() - 1;
        } else if (position < 1) {
            this.position = 0;
        }
    }

    @OnClick(R.id.btnClose)
    public void close() {
        onBackPressed();
    }

    @OnClick(R.id.btnDelete)
    public void DeleteImage() {
        // The delete request uses the static event id from EventDetailsActivity and the id of the
        // image shown, which a swipe updates.
        DeleteImageDialog deleteImageDialog = new DeleteImageDialog(this, EventDetailsActivity.eventId, imageResponce.getId());
        deleteImageDialog.show();
    }

    @OnClick(R.id.btnDownload)
    public void downloadImage() {
        // The download starts only when permission is already held. Otherwise checkPermission
        // shows the request and the user must tap again, because the result callback starts
        // nothing.
        if (checkPermission()) {
            Downloading downloading = new Downloading();
            downloading.execute(imageResponce.getImage());
        }

    }

    public boolean checkPermission() {
        // The download writes to the public Downloads folder, so write access is asked for; only
        // the code is matched in the result callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_WRITE);
            // False means the permission request has just been shown.
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_WRITE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {

            }
        }
    }

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    public static final int PERMISSION_WRITE = 0;

    /**
     * onPreExecute shows a dialog that can't be cancelled, on the UI thread. doInBackground queues
     * the request, then onPostExecute closes the dialog and shows a toast. The toast comes once
     * the request is queued, not when the file is written, since DownloadManager fetches it
     * asynchronously.
     */
    public class Downloading extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // This File only shapes the returned path; setDestinationInExternalPublicDir below
            // decides where the image is saved.
            File file = new File(Environment.DIRECTORY_DOWNLOADS);
            if (!file.exists()) {
                file.mkdirs();
            }
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // sUrl[0] is the image path relative to the server, so the base URL is put in front,
            // as in the Glide loads.
            Uri downloadUri = Uri.parse(AppConstants.getBaseURL() + sUrl[0]);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            SimpleDateFormat sdf = new SimpleDateFormat("mmddyyyyhhmmss");
            Date date = new Date();
            String timestamp = sdf.format(date);

            // Allowed over Wi-Fi or mobile data but not while roaming. The file goes to the public
            // Downloads folder, which is why write permission is checked before this task runs.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Downloading")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, timestamp + ".jpg");
            downloadManager.enqueue(request);

            // The returned path reaches onPostExecute, which does not read it.
            return file.getAbsolutePath() + File.separator + timestamp + ".jpg";
        }


        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
        }
    }
}
