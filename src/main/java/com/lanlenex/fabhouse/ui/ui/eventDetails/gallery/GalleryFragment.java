/*
 * Shows the photo gallery of one event as a paged quilt of thumbnails and lets the user start an
 * upload from the camera or the device gallery. The event details come from EventDetailsActivity's
 * static field or, failing that, from saved preferences, and they fill the header image and
 * titles. Pages are fetched with Retrofit into the static listData, and every response rebuilds
 * the quilt from the whole list, so a quilt position is also a listData index. Camera and storage
 * permissions are requested on the first setUp. Their results set flags that uploadPhotos reads to
 * choose between the chooser dialog, a toast and another request, and picked photos are handed on
 * to SelectImagesActivity.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.EventGaleryResponce;
import com.lanlenex.fabhouse.data.network.models.responces.ImageResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.base.BaseFragment;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.ui.ui.imageView.ImageViewerActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.views.CameraGalleryDialog;
import com.lanlenex.fabhouse.views.quiltView.QuiltView;
import com.parse.Parse;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as its own quilt item listener, so a tapped thumbnail opens the image viewer, and as a
 * plain click listener that only shows a toast.
 */
public class GalleryFragment extends BaseFragment implements View.OnClickListener, QuiltView.ItemClickListenner {
    private static final String TAG = "GalleryFragment";

    @BindView(R.id.quilt)
    public QuiltView quiltView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.btnUploadBig)
    ConstraintLayout btnUploadBig;
    @BindView(R.id.eventNameTV)
    TextView eventNameTV;
    @BindView(R.id.title)
    TextView fabHouseNameTV;
    @BindView(R.id.imageFabhouse)
    ImageView imageFabhouse;
    @BindView(R.id.no_photo_view)
    ConstraintLayout noPhotoView;

    private String encodedString;
    private ArrayList<Uri> photoPaths = new ArrayList<Uri>();
    public static final String SAVED_DATA_KEY = "SAVED_DATA";
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 7;
    EventDetailsResponce eventDetails;
    private static final int PICKER_REQUEST_CODE = 555;
    /**
     * Permission flags, all starting true: isPermession allows one request from setUp,
     * isPermessionGranted lets onResume reload until the first permission result arrives, and
     * onRequestPermissionsResult clears the other four to record a storage denial, a camera
     * denial, a rationale case and a permanent denial.
     */
    Boolean isPermession = true, isPermessionGranted = true,
            isPermessionNotAskAgain = true, isPermessiontAskAgain = true, isPermessionDenied = true, isPermessionDeniedCamera = true;

    /**
     * page is the last page requested, counted from 1, and last_page is the server's last page
     * from the latest successful response; it is 0 until one arrives.
     */
    int page = 1, last_page = 0;
    /**
     * Set true once this fragment stops; this class never reads or clears it.
     */
    public static Boolean IS_GALLERY = false;
    Boolean isGallery = false, isCamera = false;
    public int fabhouse = 507;

    /**
     * Static, so these lists are shared by every instance and outlive the view: listPhotosUrl
     * holds the thumbnail URLs shown in the quilt, listData the matching records in the same
     * order, and listPhotosToUpload the paths picked for upload.
     */
    public static ArrayList<String> listPhotosUrl;
    public static ArrayList<ImageResponce> listData = new ArrayList<>();
    public static ArrayList<String> listPhotosToUpload = new ArrayList<>();


    public GalleryFragment() {
    }


    /**
     * Binds the views and fills the header from the event details; photos are loaded later, by
     * setUp and onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, v);
        Log.i(TAG, "this is gallery create");
        isPermessionGranted = true;

        // Falls back to saved preferences when the activity's static copy is null, and stores the
        // loaded value back so later readers of the static field see it.
        if (EventDetailsActivity.eventDetailsResponce != null) {
            eventDetails = EventDetailsActivity.eventDetailsResponce;
        } else {
            eventDetails = AppPreferencesHelper.getEventDetails();
            EventDetailsActivity.eventDetailsResponce = eventDetails;
        }
        if (eventDetails != null) {
            // Only ids 507, 822 and 616 change the header image, and any other id keeps the
            // layout's image; the name text below uses the fab822 string for every id other than
            // 507 and 616.
            if (eventDetails.getFabHouse().getId() == 507)
                imageFabhouse.setImageResource(R.drawable.fab507_header);
            else if (eventDetails.getFabHouse().getId() == 822)
                imageFabhouse.setImageResource(R.drawable.fab822_header);
            else if (eventDetails.getFabHouse().getId() == 616)
                imageFabhouse.setImageResource(R.drawable.fab616_header);
            eventNameTV.setText(eventDetails.getTitle());
            if (eventDetails.getFabHouse().getId() == 507) {
                fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab507)));
            } else if (eventDetails.getFabHouse().getId() == 616) {
                fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab616)));
            } else {
                fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab822)));
            }
        }
        return v;
    }

    /**
     * Configures the quilt, registers the pull-to-refresh handlers and asks for permissions on the
     * first call only; onResume calls it again with a null view, which the body never uses.
     */
    @Override
    protected void setUp(View view) {
        quiltView.setChildPadding(10);
        quiltView.setListener(this);
        onRefresh();
        if (isPermession) {
            requestPermissionCamera();
        }
    }


    private void requestPermissionCamera() {
        // Cleared before the version check, so later setUp calls skip the request even below
        // Android M, where permissions are granted at install.
        isPermession = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /* request any permission that is not granted yet */
            checkAndRequestPermissions();
        }
    }

    /**
     * Check Permissions status
     */

    private boolean checkAndRequestPermissions() {
        // Collects each of the three permissions that is not yet granted and requests them
        // together under REQUEST_ID_MULTIPLE_PERMISSIONS. It returns false when a request was sent
        // and true when nothing was missing; the answer arrives in onRequestPermissionsResult.
        int cameraPermession = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA);
        int writeExternalStorage = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalStorage = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermession != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        Log.i("info", "nooooo permession");
        return true;
    }

    /**
     * Registers the refresh and load-more handlers; despite its name it fetches nothing itself.
     */
    private void onRefresh() {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down restarts from page 1 and empties the shared list, so the first
                // response rebuilds the quilt from scratch.
                page = 1;
                listData.clear();
                getPhotoEvent(EventDetailsActivity.eventId, page);
                // The quilt is emptied at once, and the Retrofit callback fills it again later on
                // the main thread.
                quiltView.quilt.removeAllViews();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                // While the empty-state view is showing there is nothing to page through, so the
                // load-more spinner is just stopped.
                if (noPhotoView.getVisibility() != View.VISIBLE) {

                    // Requests the next page while page has not passed last_page; otherwise it
                    // stops the spinner and turns load-more off.
                    if (page <= last_page) {
                        page += 1;
                        getPhotoEvent(EventDetailsActivity.eventId, page);
                        refreshLayout.setLoadMore(true);
                        noPhotoView.setVisibility(View.GONE);

                    } else {
                        refreshLayout.finishRefreshLoadMore();
                        refreshLayout.setLoadMore(false);
                        noPhotoView.setVisibility(View.GONE);
                    }
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
    }

    /**
     * Fetches one page of event photos asynchronously. The request is built from
     * EventDetailsActivity.eventId and the given page, and loading shows until the callback runs.
     */
    public void getPhotoEvent(int id, int page) {
        // Page 1 swaps in a new list, so records from earlier pages are dropped before the
        // response appends to it.
        if (page == 1) {
            listData = new ArrayList<>();
        }
        Log.i("info", "page=" + page);

        showLoading();
        Call<EventGaleryResponce> eventsResponceCall = ApiClient.APIClient.getInstance(getContext()).getService()
                .getPhotoEvent(EventDetailsActivity.eventId, page);
        eventsResponceCall.enqueue(new Callback<EventGaleryResponce>() {
            @Override
            public void onResponse(Call<EventGaleryResponce> call, Response<EventGaleryResponce> response) {
                hideLoading();
                // Only 200 and 401 are handled; any other status just hides the loading indicator
                // and leaves the quilt as it was.
                if (response.code() == 200) {
                    last_page = response.body().getMeta().getLastPage();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                    if (response.body().getData().size() > 0) {
                        // A page with fewer than 20 items is taken as the last and turns load-more
                        // off; a page of 20 or more keeps it on.
                        if (response.body().getData().size() < 20) {
                            refreshLayout.setLoadMore(false);
                        } else {
                            refreshLayout.setLoadMore(true);
                        }
                        quiltView.scrollTo(response.body().getData().size(), 0);
                        // Appends the new page, then rebuilds the whole quilt from the full list.
                        // Example: a 20-item first page followed by a 5-item second page leaves 25
                        // records, the quilt shows 25 thumbnails and load-more is off.
                        listData.addAll(response.body().getData());

                        quiltView.quilt.removeAllViews();
                        listPhotosUrl = new ArrayList<>();


                        for (ImageResponce imageResponce : listData) {
                            // Each URL is the base URL followed by the record's thumb path, in
                            // listData order, which onItemClick relies on.
                            listPhotosUrl.add(AppConstants.getBaseURL() + imageResponce.getImageThumb());
                        }

                        quiltView.addPatchImages(listPhotosUrl);
                        noPhotoView.setVisibility(View.GONE);
                    } else {
                        // An empty later page leaves the quilt unchanged; only an empty first page
                        // shows the no-photo view.
                        if (page <= 1)
                            noPhotoView.setVisibility(View.VISIBLE);
                    }

                } else if (response.code() == 401) {
                    // A 401 logs the user out: the Pushy registration is dropped, the user is
                    // saved as offline in the background, AppPreferencesHelper.disconncet runs,
                    // LoginActivity starts and the host activity finishes.
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {
                        Pushy.unregister(Parse.getApplicationContext());
                    }
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    ((Activity) getContext()).finish();
                }
            }

            @Override
            public void onFailure(Call<EventGaleryResponce> call, Throwable t) {
                hideLoading();
                Timber.e(t.getMessage());
                // A failed first page shows the no-photo view; a failed later page keeps the
                // thumbnails already loaded.
                if (page <= 1)
                    noPhotoView.setVisibility(View.VISIBLE);

            }
        });
    }

    @OnClick(R.id.btnUploadBig)
    public void uploadPhotos() {
        // The chooser dialog opens unless storage (and so the camera) was denied; otherwise a
        // permanent denial shows a toast and a plain denial asks again.
        if (!isPermessionDenied && !isPermessionDeniedCamera) {
            // After a permanent denial the system no longer shows the permission prompt, so only a
            // toast is shown.
            if (!isPermessionNotAskAgain) {
                Toast.makeText(getContext(), getResources().getString(R.string.need_to_access_file), Toast.LENGTH_SHORT).show();
            } else if (!isPermessiontAskAgain || !isPermessionDeniedCamera) {
                // Reached after a rationale-case denial, because isPermessiontAskAgain is then
                // false; the answer comes back through onRequestPermissionsResult.
                checkAndRequestPermissions();
            }
        } else {
            new CameraGalleryDialog(this, getContext()).show();
        }
    }


    @Override
    public void onClick(View v) {

        Toast.makeText(getContext(), "Item Clicked: ", Toast.LENGTH_SHORT).show();
    }


    /**
     * Turns a picker or camera result into a list of paths and hands it to SelectImagesActivity.
     * Results other than RESULT_OK are ignored and leave the previous list untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Cleared first, so each result starts a fresh upload list, even when it ends up
            // empty.
            listPhotosToUpload.clear();
            if (data != null) {
                Uri photoUri = data.getData();
                // A single data URI sets isCamera and is stored from its ninth character on;
                // without one, the SELECTED_PHOTOS extra is read as a multi-select list.
                if (photoUri != null) {
                    isCamera = true;
                    String selectedImagePath = String.valueOf(photoUri);
                    listPhotosToUpload.add(selectedImagePath.substring(8));
                } else {
                    isCamera = false;
                    // if multiple photos selected
                    ArrayList<Uri> photoUris = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    if (photoUris != null) {
                        photoPaths = new ArrayList<>();
                        photoPaths.addAll(photoUris);
                        for (int i = 0; i < photoPaths.size(); i++) {
                            // Multi-select URIs are kept whole, unlike the single URI, which loses
                            // its first eight characters.
                            String selectedImagePath = String.valueOf(photoPaths.get(i));
                            listPhotosToUpload.add(selectedImagePath);
                        }
                    }
                }
            }
            // Nothing starts when the result carried no usable URI, for example a null Intent.
            if (listPhotosToUpload.size() != 0) {
                Intent intent = new Intent(getContext(), SelectImagesActivity.class);
                intent.putExtra("IMAGE_TO_UPLOAD", listPhotosToUpload);
                intent.putExtra("isCamera", isCamera);
                startActivity(intent);
            }
        }

    }


    /**
     * Records the outcome of the request made in checkAndRequestPermissions in the flags that
     * uploadPhotos reads.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("in fragment on request", "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Each permission starts as granted, so one that was already granted, and
                // therefore absent from this request, does not count as denied.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the three permissions
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Any real answer stops onResume from re-running setUp and reloading for this
                    // view.
                    isPermessionGranted = false;
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both storage permissions
                    if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                        Log.d("in fragment on request", "CAMERA & WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE permission granted");
                        // process the normal flow

                        isPermessionDenied = true;
                        // With storage granted, only the camera flag follows the camera answer;
                        // uploadPhotos opens the chooser dialog either way.
                        if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            isPermessionDeniedCamera = true;
                            // camera permission granted
                        } else {
                            isPermessionDeniedCamera = false;
                        }

                        //else any one or both the storage permissions are not granted
                    } else {
                        Log.d("in fragment on request", "Some permissions are not granted ask again ");
                        isPermessionDenied = false;
                        // Without storage neither source works, so the camera counts as denied too.
                        isPermessionDeniedCamera = false;
                        // A rationale is offered if the system still lets the app explain any of
                        // the three permissions; when none qualifies, the denial is treated as
                        // permanent.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)
                                || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showDialogOK(getResources().getString(R.string.permession_required),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK only closes the dialog; Cancel runs
                                            // checkAndRequestPermissions again.
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    checkAndRequestPermissions();
                                                    Log.d("in fragment on request", "no permission");
                                                    break;
                                            }
                                        }
                                    });
                            // Set when the rationale dialog is shown, so uploadPhotos requests
                            // again instead of showing the access toast.
                            isPermessiontAskAgain = false;
                        }
                        //permission is denied (and never ask again is  checked)
                        else {
                            // From now on uploadPhotos shows the need-access toast instead of
                            // requesting; nothing in this instance sets the flag back.
                            isPermessionNotAskAgain = false;
                            //shouldShowRequestPermissionRationale will return false
                            DynamicToast.makeSuccess(getActivity(), getResources().getString(R.string.go_to_setting), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a two-button dialog that sends both buttons to the same listener, which tells them
     * apart by the button constant.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Until a permission result arrives, each resume re-runs setUp and reloads page 1 with the
     * shared list emptied and the quilt cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPermessionGranted) {
            setUp(null);
            page = 1;
            listData.clear();
            getPhotoEvent(EventDetailsActivity.eventId, page);
            quiltView.quilt.removeAllViews();
            Log.i(TAG, "this is gallery fragment with permession");
        }
        Log.i(TAG, "this is gallery fragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        IS_GALLERY = true;
    }

    /**
     * Lets the host update its switch data before going back; the cast requires the host to be an
     * EventDetailsActivity.
     */
    @OnClick(R.id.btnBack)
    public void close() {
        ((EventDetailsActivity) getActivity()).updateUiSwitchData();
        getActivity().onBackPressed();
    }

    /**
     * position indexes listData directly, which holds because the quilt is built from listData in
     * the same order; the viewer gets the record, its position and IS_WALL false.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
        intent.putExtra("IMAGE", listData.get(position));
        intent.putExtra("POS", position);
        intent.putExtra("IS_WALL", false);
        getContext().startActivity(intent);
    }
}
