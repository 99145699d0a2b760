/*
 * Shows an event's program as tabbed day pages under a header chosen by the fab house id.
 * onCreateView binds the views, sets the header and then calls setupView. setupView sorts the
 * program, groups it by short date string into one EventScheduleItemFragment per day, and attaches
 * the pages to the pager that the tabs follow. The program comes from the constructor or, when
 * that is null, from EventDetailsActivity's shared event details, which must be loaded before the
 * view is built.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventSchedule;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.MyViewPageAdapter;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventScheduleFragment extends Fragment {
    @BindView(R.id.viewpagePastEvent)
    ViewPager viewpagePastEvent;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.fabHouseNameTv)
    TextView fabHouseNameTv;
    @BindView(R.id.imageFabhouse)
    ImageView imageFabhouse;
    MyViewPageAdapter Adapter;
    /**
     * Holds the distinct short dates, one per tab. The list lives on across rebuilt views, and the
     * contains check keeps a date from being added twice.
     */
    List<String> titles = new ArrayList<>();
    List<EventDetailsResponce.ProgramEntity> program;
    /**
     * Gets a new list for each day, so after the loop it holds the last day's list. It stays null
     * when the program is empty.
     */
    List<EventDetailsResponce.ProgramEntity> programByDate;

    /**
     * Used by the system when it makes the fragment again; the program is then read from the
     * event's details when the view is built.
     */
    public EventScheduleFragment() {
    }

    public EventScheduleFragment(List<EventDetailsResponce.ProgramEntity> programm) {
        this.program = programm;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate
                (R.layout.fragment_event_schedule, container, false);
        ButterKnife.bind(this, view);
        // Ids 507, 822 and 616 each pick their own header image and name. Any other id leaves both
        // views as the layout inflated them.
        if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 507) {
            imageFabhouse.setImageResource(com.lanlenex.fabhouse.R.drawable.fab507_header);
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab507)));
        } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 822) {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab822)));
            imageFabhouse.setImageResource(com.lanlenex.fabhouse.R.drawable.fab822_header);
        } else if (EventDetailsActivity.eventDetailsResponce.getFabHouse().getId() == 616) {
            fabHouseNameTv.setText(Html.fromHtml(getString(R.string.fab616)));
            imageFabhouse.setImageResource(com.lanlenex.fabhouse.R.drawable.fab616_header);
        }
        setupView();
        return view;
    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        getActivity().onBackPressed();
    }

    public void setupView() {
        tabs.setupWithViewPager(viewpagePastEvent);

        // The pages belong to this fragment's child manager, so they go and come back with its
        // view.
        Adapter = new MyViewPageAdapter(getChildFragmentManager());
        if (program == null)
            program = EventDetailsActivity.eventDetailsResponce.getProgram();
        // Sorts in place using the entries' own ordering, so a list read from the event details is
        // reordered there too. The tabs follow this order.
        Collections.sort(program);

        // Titles keep the order in which each date first appears: entries whose short dates read
        // A, A, B give the titles A and B.
        for (EventDetailsResponce.ProgramEntity programEntity : program) {
            if (!titles.contains(AppUtils.strinToDateShort(programEntity.getDate())))
                titles.add(AppUtils.strinToDateShort(programEntity.getDate()));
        }

        // Each title gets a fresh list of its matching entries, so for A, A, B the pages hold two
        // entries and one. Every entry is checked against each title.
        for (String title : titles) {
            programByDate = new ArrayList<>();
            for (EventDetailsResponce.ProgramEntity programEntity : program) {
                if (AppUtils.strinToDateShort(programEntity.getDate()).equals(title)) {
                    programByDate.add(programEntity);
                }

            }
            Adapter.AddFragmentPage(new EventScheduleItemFragment(programByDate), title);

        }
        // no day pages were built when the program is empty
        if (programByDate != null) {
            // Orders only the list still held in programByDate, which is the last day's list, by
            // the entries' getDateFormat values.
            Collections.sort(programByDate, new Comparator<EventDetailsResponce.ProgramEntity>() {
                @Override
                public int compare(EventDetailsResponce.ProgramEntity first, EventDetailsResponce.ProgramEntity second) {
                    return first.getDateFormat().compareTo(second.getDateFormat());
                }
            });
        }

        Adapter.notifyDataSetChanged();


        viewpagePastEvent.setAdapter(Adapter);


    }
}
