/*
 * Shows the attendee list screen inside EventDetailsActivity: a header with the event title and a
 * fab house image and name, and a tabbed ViewPager whose pages come from SectionsPagerAdapter.
 * Event details come from the activity's static eventDetailsResponce, or from stored preferences
 * when that field is null, and are then written back to the static field. Fragment arguments
 * choose the opening tab and whether the back button returns to Main2Activity. The add group
 * button opens CreateGroupActivity unless chat is disabled or the fab house id is 822.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.SectionsPagerAdapter;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;
import com.lanlenex.fabhouse.data.network.models.responces.EventsResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;

public class AttendeesListFragment extends Fragment {

    @BindView(R.id.eventNameTV)
    TextView eventNameTV;
    /**
     * Holds the fromHome argument; any non-null value makes the back button open Main2Activity.
     */
    String fromAct;
    @BindView(R.id.fabHouseNameTv)
    TextView fabHouseNameTv;
    @BindView(R.id.imageFabhouse)
    ImageView imageFabhouse;
    @BindView(R.id.btnAddGroup)
    ConstraintLayout btnAddGroup;
    EventDetailsResponce eventDetails;
    EventsResponce eventsResponce;
    ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendees_list, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {

            fromAct = args.getString("fromHome");
        }

        ((EventDetailsActivity) getActivity()).hideOptionBtns();
        // Reuses the details already held by EventDetailsActivity; otherwise it loads them from
        // preferences and caches them back there so later screens see the same object.
        if (EventDetailsActivity.eventDetailsResponce != null) {
            eventDetails = EventDetailsActivity.eventDetailsResponce;

        } else {
            eventDetails = AppPreferencesHelper.getEventDetails();
            EventDetailsActivity.eventDetailsResponce = eventDetails;
        }

        ((EventDetailsActivity) getActivity()).showHideSupportBtn(eventDetails.getFabHouse().getFeatures().getChatSupport());

        fabHouseNameTv.setText(eventDetails.getFabHouse().getName());

        // The header image is chosen by fab house id, so id 616 shows fab616_header; any other id
        // keeps the image set in the layout.
        if (eventDetails.getFabHouse().getId() == 507) {
            imageFabhouse.setImageResource(R.drawable.fab507_header);
        } else if (eventDetails.getFabHouse().getId() == 822) {
            imageFabhouse.setImageResource(R.drawable.fab822_header);
        } else if (eventDetails.getFabHouse().getId() == 616) {
            imageFabhouse.setImageResource(R.drawable.fab616_header);
        }

        // Replaces the plain name set just above with HTML formatted text; every id other than 507
        // and 616 falls through to the fab822 string.
        if (eventDetails.getFabHouse().getId() == 507) {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab507)));
        } else if (eventDetails.getFabHouse().getId() == 616) {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab616)));
        } else {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab822)));

        }
        eventNameTV.setText(eventDetails.getTitle());
        // Create an adapter that knows which fragment should be shown on each page
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getContext(), getChildFragmentManager());
        // Set the adapter onto the view pager
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // The tab titles and count come from the adapter, so this must run after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        if (args != null) {
            // A from value of particip opens the first page; any other value opens the second.
            if (args.getString("from").equals("particip")) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1);
            }

        }

        // Both checks only ever hide the button, so it stays visible only when chat is enabled and
        // the id is not 822.
        if(!eventDetails.getFabHouse().getFeatures().getChat() ){
            btnAddGroup.setVisibility(View.GONE);
        }

        if(eventDetails.getFabHouse().getId()==822 ){
            btnAddGroup.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick(R.id.btnAddGroup)
    void goToAddGroup() {
        Intent intent = new Intent(getContext(), CreateGroupActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        if (fromAct != null) {
            Intent intent = new Intent(getActivity(), Main2Activity.class);
            startActivity(intent);
        } else {
            getActivity().onBackPressed();
        }
    }
}
