/*
 * Shows a searchable list of event visitors for the event id held in the static
 * EventDetailsActivity.eventId. onCreateView binds the views, attaches an adapter over the
 * initially empty listAttendees, starts the asynchronous visitor request and installs a search
 * watcher. The watcher and the network callback share listAttendees: the response appends to it,
 * while each keystroke rebuilds search_result_arraylist from it and swaps in a new adapter over
 * either the filtered list or the full one. A 401 response logs the user out and opens the login
 * screen.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.fabhouse.FabHouseApp;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.AttendeesAdapter;
import com.lanlenex.fabhouse.data.network.ApiClient;
import com.lanlenex.fabhouse.data.network.models.responces.ParticipantsResponces;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.login.LoginActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.parse.Parse;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;

import me.pushy.sdk.Pushy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class OthersAttendeesFragment extends Fragment {
    @BindView(R.id.rvAttendees)
    RecyclerView rvAttendees;

    @BindView(R.id.no_data_view)
    ConstraintLayout no_data_view;


    /**
     * Full result set from the server; filtering never removes from it, so clearing the search
     * field brings back every loaded visitor.
     */
    List<ParticipantsResponces> listAttendees = new ArrayList<>();
    List<ParticipantsResponces> search_result_arraylist = new ArrayList<>();
    String keyword;
    @BindView(R.id.searchET)
    EditText searchET;
    AttendeesAdapter attendeesAdapter;
    public OthersAttendeesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_others_attendees, container, false);
        ButterKnife.bind(this, view);

        // The adapter is attached before the request returns, so the callback has an adapter to
        // notify once the data arrives.
        setupRvAttendees(listAttendees);

        getVisitors() ;
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                search_result_arraylist.clear();

                // The match ignores case because both keyword and name are upper-cased. For
                // example, typing "lea m" becomes "LEA M", which matches first name "Lea" and last
                // name "Moss" because "LEA MOSS" contains it. An empty field skips filtering and
                // shows the full list.
                keyword = s.toString().toUpperCase();

                if (!keyword.equals("")) {



                for (ParticipantsResponces participant : listAttendees) {

                    String person = participant.getFirstName() + " " + participant.getLastName();

                    String upperCaseName = person.toUpperCase();
                    // check if the entered keyword matches the attendee's full name

                    if (upperCaseName.contains(keyword)) {

                        search_result_arraylist.add(participant);

                    }

                }
                    // A new adapter is built on each non-empty keystroke, and attendeesAdapter
                    // then refers to this filtered adapter.
                    setupRvAttendees(search_result_arraylist);

                }else {

                    setupRvAttendees(listAttendees);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });








        return view;
    }

    public static OthersAttendeesFragment newInstance(int sectionNumber) {
        OthersAttendeesFragment fragment = new OthersAttendeesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRvAttendees(List<ParticipantsResponces> listAttendees) {
         attendeesAdapter = new AttendeesAdapter(listAttendees, getContext());
        rvAttendees.setAdapter(attendeesAdapter);
        rvAttendees.setLayoutManager(new LinearLayoutManager(getContext()));
    }



    private void getVisitors() {
        ApiClient.APIClient.getInstance(getContext()).getService().getVisitors(EventDetailsActivity.eventId).enqueue(new Callback<ArrayList<ParticipantsResponces>>() {
            @Override
            public void onResponse(Call<ArrayList<ParticipantsResponces>> call, Response<ArrayList<ParticipantsResponces>> response) {
                // The response can arrive after the fragment has detached; this check keeps
                // getContext and getActivity below from being used without a host.
                if (getActivity() == null) return;
                if (response.code() == 200) {


                    // Rows are appended rather than replacing the list, and the empty-state view
                    // shows only if the total is still zero.
                    listAttendees.addAll(response.body());
                    if (listAttendees.size() == 0) {

                        no_data_view.setVisibility(View.VISIBLE);
                    } else {
                        no_data_view.setVisibility(View.GONE);
                    }
                    attendeesAdapter.notifyDataSetChanged();

                } else if (response.code() == 401) {
                    if (Pushy.isRegistered(Parse.getApplicationContext())) {
                        Pushy.unregister(Parse.getApplicationContext());
                    }
                    FabHouseApp.currentUser.put("onLine", false);
                    FabHouseApp.currentUser.saveInBackground();
                    AppPreferencesHelper.disconncet();
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(i);
                    ((Activity) getContext()).finish();

                } else {
                    DynamicToast.makeError(getContext(), getActivity().getResources().getText(R.string.veuillez_verifier_login), 3000).show();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<ParticipantsResponces>> call, Throwable t) {
                // The failure is logged before the detach check, so it is recorded even when there
                // is no UI to show the toast.
                Timber.e(t);
                if (getActivity() == null) return;

                DynamicToast.makeError(getContext(), getContext().getResources().getText(R.string.veuillez_verifier_login), 3000).show();


            }
        });


    }

}
