/*
 * Shows and submits a visitor's rating and comment for the event held in the static
 * EventDetailsActivity.eventDetailsResponce, with the current user read from Main2Activity.user.
 * onCreateView fills the header, event title and user card. If feedback was already given, it
 * locks the inputs and getFeedBackData loads the earlier submission. Otherwise the send button
 * runs postFeedBack, which validates the input, posts it and, on success, hides the host's review
 * button and goes back. showLoading, hideLoading and onDestroy share mProgressDialog, so at most
 * one dialog is referenced at a time.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.feedBack;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.requests.FeedbackPostRequest;
import com.lanlenex.fabhouse.data.network.models.responces.FeedbackPostResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.parse.Parse;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FeedBackFragment extends Fragment {
    @BindView(R.id.profilePic)
    CircleImageView profilePic;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.userSiteTv)
    TextView userSiteTv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.commentTV)
    EditText commentTV;
    @BindView(R.id.sendBtn)
    Button sendBtn;
    @BindView(R.id.eventNameTV)
    TextView eventNameTV;
    @BindView(R.id.imageFabhouse)
    ImageView imageFabhouse;
    /**
     * Bound to R.id.title, not to an id matching the field name.
     */
    @BindView(R.id.title)
    TextView fabHouseNameTV;


    /**
     * Kept so a later showLoading, either callback, or onDestroy can close the same dialog.
     */
    private ProgressDialog mProgressDialog;


    public FeedBackFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_feed_back, container, false);

        // Every @BindView field stays null until this call, so it must run before any view is
        // touched below.
        ButterKnife.bind(this, root);

        // The header image depends on the fab house id; an id other than 507, 822 or 616 keeps
        // whatever image the layout sets.
        if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 507)
            imageFabhouse.setImageResource(R.drawable.fab507_header);
        else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 822)
            imageFabhouse.setImageResource(R.drawable.fab822_header);
       else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 616)
            imageFabhouse.setImageResource(R.drawable.fab616_header);

        eventNameTV.setText(EventDetailsActivity.eventDetailsResponce.getTitle());

        // Unlike the header, any id other than 507 or 616 falls through to the fab822 name;
        // Html.fromHtml renders markup held in the string resource.
        if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 507) {
            fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab507)));
        } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 616) {
            fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab616)));

        } else {
            fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab822)));
        }

        // Loading Profile image
       GlideApp.with(getActivity().getApplicationContext()).load(AppConstants.getBaseURL() + Main2Activity.user.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profilePic);
        // Main2Activity.user must already be set when this fragment is created, or these calls
        // throw.
        userNameTv.setText(Main2Activity.user.getFirstName() + " " + Main2Activity.user.getLastName());
        userSiteTv.setText(Main2Activity.user.getPosition());

        // For feedback already given, the inputs are disabled and the send button hidden before
        // the earlier submission is fetched to fill them. INVISIBLE keeps the button's space in
        // the layout.
        if (EventDetailsActivity.eventDetailsResponce.getUserActions().getFeedbackDone()) {
            commentTV.setEnabled(false);
            ratingBar .setEnabled(false);
            sendBtn.setVisibility(View.INVISIBLE);
            getFeedBackData();
        }

         return root;
    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        // Back navigation is left to the host activity.
        getActivity().onBackPressed();
    }

    private void getFeedBackData() {
        // Fetches the earlier submission for EventDetailsActivity.eventId asynchronously; Retrofit
        // on Android runs the callback on the main thread.
        ApiClient.APIClient.getInstance(getContext()).getService().getFeedbackSubmission(EventDetailsActivity.eventId).enqueue(new Callback<ArrayList<FeedbackPostResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<FeedbackPostResponce>> call, Response<ArrayList<FeedbackPostResponce>> response) {
                // The fragment may be detached by the time the reply arrives, so nothing is
                // touched then.
                if (getActivity() == null) return;
                if (response.code() == 200) {
                    // Only the first submission in the returned list fills the form.
                    commentTV.setText(response.body().get(0).getMessage());
                    ratingBar.setRating(response.body().get(0).getRate());
                    commentTV.setEnabled(false);
                    ratingBar .setEnabled(false);
                    // GONE here, unlike INVISIBLE in onCreateView, also frees the button's space.
                    sendBtn.setVisibility(View.GONE);
                } else
                if (response.code() == 401) {
                    // A 401 logs the user out: unregister from Pushy, mark the Parse user offline,
                    // clear stored preferences, open LoginActivity and finish the current
                    // activity.
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {
                        Pushy.unregister(Parse.getApplicationContext());
                    }
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                    ((Activity) getContext()).finish();

                } else {
                    // Any other status shows the generic error toast.
                    DynamicToast.makeError(getContext(), getActivity().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FeedbackPostResponce>> call, Throwable error) {
                // Logged before the detach check, so errors are recorded even when the fragment is
                // gone.
                Timber.e(error);
                if (getActivity() == null) return;
                DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
            }
        });
    }


    /*
     * Posts the feedback to the server api
     * for the current event
     */

    @OnClick(R.id.sendBtn)
    public void postFeedBack() {
        // A rating below one star, for example 0, stops the post before any request is made.
        if (ratingBar.getRating() < 1.0f) {
            DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.please_rate_your_visit), 3000).show();
            return;
        }

        // An empty comment gets both an inline error on the field and a toast.
        if (TextUtils.isEmpty(commentTV.getText())) {
            commentTV.setError(getContext().getResources().getText(R.string.please_comment_your_visit));
            DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.please_rate_and_comment_your_visit), 3000).show();
            return;
        }

        // The dialog opened here is closed in both callbacks.
        showLoading();
        FeedbackPostRequest feedback = new FeedbackPostRequest();
        feedback.setMessage(commentTV.getText().toString());
        // The cast drops any fraction, so a rating of 3.5 is sent as 3.
        feedback.setRating((int) ratingBar.getRating());
        ApiClient.APIClient.getInstance(getContext()).getService().postfeedbackSubmission(EventDetailsActivity.eventId, feedback).enqueue(new Callback<ArrayList>() {
            @Override
            public void onResponse(Call<ArrayList> call, Response<ArrayList> response) {
                if (getActivity() == null) return;
                hideLoading();
                // Only 201 counts as success; a 200 or any other code shows the error toast.
                if (response.code() == 201) {
                    DynamicToast.makeSuccess(getContext(), getContext().getString(R.string.thank_you_for_your_feedback), 3000).show();
                    ((EventDetailsActivity) getActivity()).hidRreviewBtn();
                    // Runs after the host's review button is hidden; the host must be an
                    // EventDetailsActivity for the cast above to work.
                    getActivity().onBackPressed();
                } else {
                    hideLoading();
                    DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList> call, Throwable error) {
                Timber.e(error);
                // On a network failure the dialog is closed and no toast is shown.
                hideLoading();
            }
        });
    }

    public void showLoading() {
        // Closes any dialog still showing first, so the field never loses track of an open one.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(getContext());
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Cancels only a dialog that is still on screen; a null or closed one is left alone.
            mProgressDialog.cancel();
        }
    }


    @Override
    public void onDestroy() {
        // Dismissed here so the dialog does not outlive the fragment, whether or not it is
        // showing.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        super.onDestroy();
    }

}
