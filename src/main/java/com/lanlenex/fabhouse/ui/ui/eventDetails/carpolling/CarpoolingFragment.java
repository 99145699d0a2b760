/*
 * Shows the carpooling requests of the event open in EventDetailsActivity, reading its title, fab
 * house id and event id from that activity's static fields. onCreateView fills the header and
 * calls setupRvCarpooling, which attaches an adapter over a static list and starts the first
 * fetch. getCarpoolingData is the single refresh path: onResume and the adapter's delete and close
 * callbacks all call it. Each successful response overwrites the shared list and toggles the
 * empty-state views, and a 401 logs the user out.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.carpolling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.CarpollingAdapter;
import com.lanlenex.fabhouse.adapters.CarpoolingRequestsAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.CarpoolingResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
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

public class CarpoolingFragment extends Fragment implements CarpoolingRequestsAdapter.EventListener{
    @BindView(R.id.rvCarpooling)
    RecyclerView rvCarpolling;
    @BindView(R.id.btnAddCarPooling)
    ConstraintLayout btnAddCarPooling;
    @BindView(R.id.theyAreLookingTV)
    TextView theyAreLookingTV;
    /**
     * Static, so the list and its adapter are shared by every instance of this fragment and keep
     * their contents after the view is destroyed; setupRvCarpooling builds a new adapter over the
     * same list each time.
     */
    static List<CarpoolingResponce> listCarpolling = new ArrayList<>();
    static CarpollingAdapter carpollingAdapter;
    @BindView(R.id.fabname)
    TextView fabHouseNameTv;
    @BindView(R.id.eventNameTV)
    TextView eventNameTV;
    @BindView(R.id.no_data_view)
    ConstraintLayout no_data_view;
    public static final int REQUEST_CODE = 11;
    public static final int RESULT_CODE = 12;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carpooling, container, false);
        ButterKnife.bind(this,view);
        eventNameTV.setText(EventDetailsActivity.eventDetailsResponce.getTitle());
        // Ids 507 and 616 each pick their own header string; every other fab house id falls back
        // to the fab822 string.
        if(EventDetailsActivity.eventDetailsResponce.getFabHouse().getId()==507){
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab507)));

        }
        else if(EventDetailsActivity.eventDetailsResponce.getFabHouse().getId()==616){
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab616)));

        }
        else {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab822)));

        }
        setupRvCarpooling();
        return view;
    }



    private void setupRvCarpooling() {
        // Only shows the empty view; it is hidden again when a fetch returns a non-empty list.
        if(listCarpolling.size()==0){
            no_data_view.setVisibility(View.VISIBLE);

        }
        // The fragment passes itself as the adapter's EventListener, so the adapter invokes
        // onDelete and onClose below.
        carpollingAdapter = new CarpollingAdapter(listCarpolling, getContext(),this);
        rvCarpolling.setAdapter(carpollingAdapter);
        rvCarpolling.setLayoutManager(new LinearLayoutManager(getContext()));
        getCarpoolingData();
    }

    /**
     * Each call replaces the whole list with the server's answer, unless the fragment has been left
     * by then; it runs on view creation, on every resume and after each adapter event.
     */
    public void getCarpoolingData() {
        ApiClient.APIClient.getInstance(getContext()).getService().getCarpoolingRequests(EventDetailsActivity.eventId).enqueue(new Callback<ArrayList<CarpoolingResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<CarpoolingResponce>> call, Response<ArrayList<CarpoolingResponce>> response) {
                // The callback can arrive after the fragment has left its activity; returning here
                // keeps the view and context calls below from running then.
                if (getActivity() == null) return;
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // Clear then addAll keeps the same list object the adapter holds, so
                    // notifyDataSetChanged sees the new rows.
                    listCarpolling.clear();
                    listCarpolling.addAll(response.body());
                    carpollingAdapter.notifyDataSetChanged();
                    if(listCarpolling.size()==0){
                        no_data_view.setVisibility(View.VISIBLE);
                        theyAreLookingTV.setVisibility(View.GONE);

                    }
                    else {
                        no_data_view.setVisibility(View.GONE);
                        theyAreLookingTV.setVisibility(View.VISIBLE);
                    }

                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // Expired session: drop push registration, mark the Parse user offline in the
                    // background, clear stored preferences, then open LoginActivity and finish the
                    // host activity so back does not return here.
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
                    // Any other status, such as 500, only shows an error toast and leaves the old
                    // list on screen.
                    DynamicToast.makeError(getContext(), getActivity().getResources().getText(R.string.veuillez_verifier_login), 3000).show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<CarpoolingResponce>> call, Throwable t) {
                // Logged before the detach check, so failures are recorded even when no toast can
                // be shown.
                Timber.e(t);
                if (getActivity() == null) return;
                DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();

            }
        });
    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        getActivity().onBackPressed();
    }
    @OnClick(R.id.btnAddCarPooling)
    public void  goToAdd(){
        Intent intent = new Intent(getActivity(), AddRequestActivity.class);
        // Opens AddRequestActivity with action "new"; no result is awaited, and the list refreshes
        // through onResume when the user comes back.
        intent.putExtra("action", "new");
        startActivity(intent);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreateView on first display, so opening the screen sends two
        // requests; whichever response arrives last sets the list.
        getCarpoolingData();
    }


    @Override
    public void onDelete() {
        getCarpoolingData();
    }

    @Override
    public void onClose() {
        getCarpoolingData();
    }
}
