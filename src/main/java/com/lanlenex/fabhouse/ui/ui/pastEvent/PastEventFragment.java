/*
 * Shows past events grouped by year in a ViewPager linked to a TabLayout, with one tab for each
 * year that has events. setupView creates the adapter and starts a chain of requests two years
 * before the current year. Each successful response adds a tab if it is non-empty and then
 * requests the next year, until the current year is reached. Years are therefore fetched one after
 * another and tabs appear in ascending order. After each successful response, either the
 * empty-state view or the tab bar is shown, and a 401 signs the user out.
 */
package com.lanlenex.fabhouse.ui.ui.pastEvent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.MyViewPageAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.PastEventResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.parse.Parse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PastEventFragment extends Fragment {

    @BindView(R.id.viewpagePastEvent)
    ViewPager viewpagePastEvent;
    @BindView(R.id.tabs)
    TabLayout tabs;

    /**
     * Buffer reused for each year's response. PastEventItemFragment copies it in its constructor,
     * so clearing it for the next year leaves earlier tabs intact.
     */
    List<PastEventResponce> listEvent = new ArrayList<>();

    List<PastEventResponce> listEvent1 = new ArrayList<>();

    /**
     * Holds one page per year. It is created in setupView, which runs before the first request is
     * sent.
     */
    MyViewPageAdapter Adapter;

    @BindView(R.id.no_data_view)
    ConstraintLayout no_data_view;


    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    List<PastEventResponce> listEvent2 = new ArrayList<>();
    List<PastEventResponce> listEvent3 = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_event, container, false);


        ButterKnife.bind(this, view);
        setupView();
        return view;

    }

    // Loads one year's events as a tab, then continues with the next year up to the current one
    private void getLastEventsData(int year) {

        // Example: with current year Y, the chain requests Y-2, Y-1 and Y. A year that returns an
        // empty list gets no tab, but the chain still moves on.
        ApiClient.APIClient.getInstance(getContext()).getService().getPastEvent(year).enqueue(new Callback<ArrayList<PastEventResponce>>() {
            @Override
            public void onResponse(Call<ArrayList<PastEventResponce>> call, Response<ArrayList<PastEventResponce>> response) {
                // An answer that comes once the user has left this screen is dropped: its pager
                // may already be out of the activity's views, where the pages are added, and the
                // activity itself may be gone.
                if (isRemoving() || getView() == null) return;
                if (response.code() == 200) {
                    listEvent.clear();
                    listEvent.addAll(response.body());
                    if (response.body().size() != 0) {


                        Adapter.AddFragmentPage(new PastEventItemFragment(listEvent), year + "");

                        // The next request is only enqueued here and its callback runs later, so
                        // setAdapter below always sees this year's page first.
                        if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                            getLastEventsData(year+1);
                        }
                        // Setting the adapter again refreshes the pager and the tabs linked to it.
                        viewpagePastEvent.setAdapter(Adapter);
                    } else {

                        if (year < Calendar.getInstance().get(Calendar.YEAR)) {
                            getLastEventsData(year+1);
                        }
                    }
                    // Evaluated after every year. The empty view may appear after an empty first
                    // year and then be hidden again when a later year adds a tab.
                    if (Adapter.getCount() == 0) {
                        no_data_view.setVisibility(View.VISIBLE);
                        appBarLayout.setVisibility(View.GONE);
                    } else {
                        no_data_view.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.VISIBLE);
                    }

                } else if (response.code() == 401) {
                    // Delete the installation so it can't receive any more notification
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {
                        Pushy.unregister(Parse.getApplicationContext());
                    }

                    // update logged_in flag
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent in = new Intent(Parse.getApplicationContext(), LoginActivity.class);
                    getActivity().startActivity(in);
                    getActivity().finish();
                }


            }

            @Override
            public void onFailure(Call<ArrayList<PastEventResponce>> call, Throwable t) {

                // A failure is only logged and the chain stops, so later years are never
                // requested.
                Timber.e(t.getMessage());

            }
        });

    }
    public void setupView() {



        // Linked before any adapter is set, so the tabs follow whichever adapter the pager
        // receives.
        tabs.setupWithViewPager( viewpagePastEvent);
        Adapter = new MyViewPageAdapter(getActivity().getSupportFragmentManager());


            getLastEventsData(Calendar.getInstance().get(Calendar.YEAR)-2);

    }

}
