/*
 * A bottom-anchored, non-cancelable confirmation for deleting one photo of an event from the image
 * viewer. Yes sends an asynchronous delete request for the stored event and photo IDs and
 * dismisses the dialog at once. The network callback then hides the activity's loading indicator
 * and shows a success or error toast. After a successful delete it also closes the viewer.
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
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.ui.ui.imageView.ImageViewerActivity;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DeleteImageDialog extends Dialog implements View.OnClickListener {
    public Button yes, no;
    ImageViewerActivity activity;
    /**
     * Photo and event IDs sent with the delete request. With the one-argument constructor both
     * stay 0, so a delete would be sent with 0 for each.
     */
    int id ;
    int eventId;

    public DeleteImageDialog(ImageViewerActivity activity) {
        super(activity.getContext());
        this.activity = activity;
    }

    /**
     * The constructor the delete path needs, since it fills in both IDs.
     */
    public DeleteImageDialog(ImageViewerActivity activity, int eventId, int id) {
        super(activity.getContext());
        this.eventId = eventId;
        this.activity = activity;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(R.layout.delete_image_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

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
                // The request is only enqueued here, so the dialog closes before any answer
                // arrives; the callbacks act on the activity and the dialog's context afterwards.
                DelteImageApi();
                dismiss();
                break;
            case R.id.no:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The loading indicator is shown first, and each callback path below hides it again.
     */
    public void DelteImageApi() {
        activity.showLoading();
        ApiClient.APIClient.getInstance(getContext()).getService().deletePhotoEvent(eventId , id).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only an exact 200 counts as success; any answer hides the loading indicator, and
                // any other one shows the failure's message.
                activity.hideLoading();
                if (response.code() == 200) {
                    DynamicToast.makeSuccess(getContext() ,getContext().getString(R.string.the_photo_has_been_deleted)).show();
                    dismiss();
                    // After a successful delete, the viewer closes, since the image it was showing
                    // has been removed.
                    activity.finish();
                } else {
                    DynamicToast.makeError(getContext(), "The image not deleted , try again later.").show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Reached when no response arrives, for example on a network error. The loading
                // indicator is hidden, the same error toast is shown, and the throwable's message
                // is logged.
                activity.hideLoading();
                DynamicToast.makeError(getContext(), "The image not deleted , try again later.").show();
                Timber.e(t.getMessage());
                dismiss();
            }
        });
    }
}
