/*
 * Lists one day's program entries in a vertical RecyclerView through EventScheduleAdapter. The
 * list is given to the constructor. onCreateView binds the view, then setupView passes the list
 * and the context to a new adapter.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventSchedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.EventScheduleAdapter;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;

import java.util.ArrayList;
import java.util.List;

public class EventScheduleItemFragment extends Fragment {
    @BindView(R.id.EventScheduleRV)
    RecyclerView EventScheduleRV;
    EventScheduleAdapter eventScheduleAdapter;
    List<EventDetailsResponce.ProgramEntity> listEventSchedule;

    /**
     * Used by the system when it makes the page again; the page then lists nothing, since the
     * schedule builds its day pages anew.
     */
    public EventScheduleItemFragment() {
        this(new ArrayList<>());
    }

    public EventScheduleItemFragment(List<EventDetailsResponce.ProgramEntity> program) {
        // Keeps the caller's list itself, not a copy.
        this.listEventSchedule = program;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate
                (R.layout.fragment_event_schedule_item, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    private void setupView() {
        // A new adapter is made each time the view is built, because the earlier RecyclerView goes
        // away with the earlier view. The linear layout manager stacks the rows vertically.
        eventScheduleAdapter = new EventScheduleAdapter( listEventSchedule, getContext());
        EventScheduleRV.setAdapter(eventScheduleAdapter);
        EventScheduleRV.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
