/*
 * Lets the user pick dietary restrictions for the event open in EventDetailsActivity and send them
 * once. onCreateView fills the header and calls getDietaryOptions, which builds one CheckBox per
 * server option and then chains getSelectedDietary to tick and lock any choice already saved.
 * postDietarySubmission turns the ticked boxes back into option ids and posts them; a 201 reply
 * locks the form and leaves the screen. A progress dialog wraps each request through showLoading
 * and hideLoading, and a 401 on the options call logs the user out.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.dietaryRestriction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.requests.DietaryPostRequest;
import com.lanlenex.fabhouse.data.network.models.responces.DietaryOptionsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.DietaryResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.parse.Parse;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DietryRestrictionFragment extends Fragment {
    @BindView(R.id.checkBoxContainers)
    LinearLayout checkBoxContainers;
    @BindView(R.id.btnSent)
    Button btnSent;
    @BindView(R.id.eventNameTV)
    TextView eventNameTV;
    @BindView(R.id.title)
    TextView fabHouseNameTV;
    /**
     * At most one dialog is referenced at a time; showLoading replaces it and onDestroy dismisses
     * it.
     */
    private ProgressDialog mProgressDialog;

    public void showLoading() {
        // Cancels any dialog still showing before creating a new one, so overlapping requests do
        // not stack dialogs.
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(getContext());
    }

    public void hideLoading() {
        // Null and already-closed dialogs are skipped, so calling this twice or before any
        // showLoading is harmless.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }
    /**
     * Refilled from the ticked boxes on each submit tap.
     */
    List<Integer> options=new ArrayList<>();
    /**
     * One entry per option box, appended in server order by getDietaryOptions; read by
     * getSelectedDietary and postDietarySubmission.
     */
    public List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_diertry_restriction, container, false);
        ButterKnife.bind(this,view);
        eventNameTV.setText(EventDetailsActivity.eventDetailsResponce.getTitle());
        // Ids 507 and 616 have their own header strings; any other fab house id uses the fab822
        // string.
        if(EventDetailsActivity.eventDetailsResponce.getFabHouse().getId()==507){
            fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab507)));

        }
        else if(EventDetailsActivity.eventDetailsResponce.getFabHouse().getId()==616){
            fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab616)));

        }
        else {
            fabHouseNameTV.setText(Html.fromHtml(getString(R.string.fab822)));

        }
        getDietaryOptions();
        // The options request above is asynchronous, so this check runs before its response; the
        // send button is hidden at once, and the loop disables only boxes that already exist.
        if(EventDetailsActivity.eventDetailsResponce.getUserActions().getDietaryDone()){
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setEnabled(false);
                checkBox.setAlpha(0.2f);
            }
            btnSent.setVisibility(View.GONE);
        }
        return view;
    }
    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        getActivity().onBackPressed();
    }
    public void getDietaryOptions() {
        showLoading();
        ApiClient.APIClient.getInstance(getContext()).getService().getDietaryOptions().enqueue(new Callback<ArrayList<DietaryOptionsResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<DietaryOptionsResponce>> call, Response<ArrayList<DietaryOptionsResponce>> response) {
                // Stops if the fragment was detached while the request was in flight, before any
                // view or resource call.
                if (getContext() == null) return;
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    for (DietaryOptionsResponce dietaryOptionsResponce : response.body()) {
                        if(getContext()!=null){
                            // Boxes are built in code with the application context and added to
                            // checkBoxContainers in the order the server returns them.
                            CheckBox checkBox=new CheckBox(getContext().getApplicationContext());
                            checkBox.setText(dietaryOptionsResponce.getOption());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            checkBox.setButtonDrawable(R.drawable.checkbox_selector_squar);
                            checkBox.setPadding(40,20,20,20);
                            // The view id carries the option id plus 100, for example option 3
                            // becomes view id 103; postDietarySubmission subtracts 100 to get the
                            // option id back.
                            checkBox.setId(dietaryOptionsResponce.getId()+100);
                            checkBoxes.add(checkBox);
                            checkBoxContainers.addView(checkBox);
                        }
                    }
                    // Requested only after all boxes exist, so the saved selection has boxes to
                    // tick.
                    getSelectedDietary();
                    hideLoading();
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    hideLoading();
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
                    // Any other status shows the error toast and builds no boxes.
                    hideLoading();
                    DynamicToast.makeError(getContext(), getActivity().getResources().getText(R.string.veuillez_verifier_login), 3000).show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<DietaryOptionsResponce>> call, Throwable t) {
                Timber.e(t);
                if (getContext() == null) return;
                DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                hideLoading();
            }
        });
    }
    public void getSelectedDietary() {
        showLoading();
        ApiClient.APIClient.getInstance(getContext()).getService().getSelectedDietary(EventDetailsActivity.eventId).enqueue(new Callback<DietaryResponce>() {
            @Override
            public void onResponse(Call<DietaryResponce> call, Response<DietaryResponce> response) {
                // Only a 200 reply changes the boxes; other statuses leave the form as built.
                if(response.code()== HttpURLConnection.HTTP_OK){
                    // A non-empty saved selection means the user has already answered, so each box
                    // is disabled and faded and the send button hidden; an empty one leaves the
                    // form editable.
                    if(!response.body().getOptions().isEmpty()){
                        for (CheckBox checkBox : checkBoxes) {
                            checkBox.setEnabled(false);
                            btnSent.setVisibility(View.GONE);
                            if(response.body().getOptions().contains(checkBox.getId())){
                                checkBox.setChecked(true);
                                checkBox.setAlpha(0.2f);
                                checkBox.setEnabled(false);
                            }
                            checkBox.setAlpha(0.3f);
                        }
                        // Server options are option ids, so the view is looked up with the same
                        // plus 100 offset used at creation; an id with no box is skipped.
                        for (int i : response.body().getOptions()) {
                            CheckBox checkBox=checkBoxContainers.findViewById(i + 100);
                            if (checkBox != null) checkBox.setChecked(true);
                        }
                    }
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<DietaryResponce> call, Throwable t) {
                // Failures only close the dialog; no message is shown and the form stays editable.
                hideLoading();
            }
        });
    }

    @OnClick(R.id.btnSent)
    public void postDietarySubmission() {
        showLoading();
        // Rebuilt from scratch so boxes unticked since the last tap are not sent.
        options.clear();
        for (CheckBox checkBox : checkBoxes) {
            if(checkBox.isChecked()){
                // Reverses the creation offset: view id 103 becomes option id 3.
                options.add(checkBox.getId()-100);
            }
        }
        // Nothing ticked: no request is sent, the dialog is closed and the user is asked to pick
        // at least one option.
        if(options.size()==0){
            hideLoading();
            DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.you_have_to_select_at_least_one_options), 3000).show();
            return;
        }
        DietaryPostRequest request=new DietaryPostRequest();
        request.setOptions(options);
        ApiClient.APIClient.getInstance(getContext()).getService().postDietarySubmission(EventDetailsActivity.eventId,request).enqueue(new Callback<ArrayList>() {
            @Override
            public void onResponse(Call<ArrayList> call, Response<ArrayList> response) {
                if (getContext() == null) return;
                hideLoading();
                // Only 201 Created counts as success; a 200 or any other code falls to the error
                // toast.
                if (response.code() == HttpURLConnection.HTTP_CREATED) {
                    DynamicToast.makeSuccess(getContext(), getContext().getResources().getText(R.string.servey_sent), 3000).show();
                    for (CheckBox checkBox : checkBoxes) {
                        checkBox.setEnabled(false);
                        btnSent.setVisibility(View.GONE);
                        checkBox.setAlpha(0.2f);
                    }
                    // After locking the boxes, leaves the screen through the activity's back
                    // handling.
                    getActivity().onBackPressed();
                } else {
                    hideLoading();
                    DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList> call, Throwable t) {
                Timber.e(t);
                if (getContext() == null) return;
                DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog left open by a request still in flight, so it does not outlive the
        // fragment.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

}
