/*
 * Shows one year's past events as a vertical list through PastEventAdapter, or shows an
 * empty-state view when there are no events. The constructor copies the given events, so later
 * changes to the caller's list do not affect this page. onCreateView inflates the layout, binds
 * the views, and then builds the list.
 */
package com.lanlenex.fabhouse.ui.ui.pastEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.adapters.PastEventAdapter;
import com.lanlenex.fabhouse.data.network.models.responces.PastEventResponce;

import java.util.ArrayList;
import java.util.List;

public class PastEventItemFragment extends Fragment {

    @BindView(R.id.pastEventRV)
    RecyclerView pastEventRV;

    @BindView(R.id.no_data_view)
    ConstraintLayout no_data_view;

    PastEventAdapter pastEventAdapter;

    List<PastEventResponce> listEvent = new ArrayList<>();

    /**
     * Used by the FragmentManager when it re-creates the page; the page is then empty.
     */
    public PastEventItemFragment() {
    }

   public PastEventItemFragment(@NonNull List<PastEventResponce> events) {
        // The events are copied rather than kept by reference, because the caller clears and
        // refills its list for the next year.
        listEvent.addAll(events);

   }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_event_item, container, false);


        ButterKnife.bind(this, view);
        setupView();
        return view;

    }

    private void setupView() {

        // A new adapter is built on every onCreateView, over the same listEvent, so a recreated
        // view shows the same items.
        pastEventAdapter = new PastEventAdapter(listEvent,getContext());
        pastEventRV.setAdapter(pastEventAdapter);
        pastEventRV.setLayoutManager(new LinearLayoutManager(getContext()));

        // Visibility is only ever set to VISIBLE here. When there are items, the view keeps
        // whatever visibility the layout gives it.
        if (listEvent.size()==0){
            no_data_view.setVisibility(View.VISIBLE);
        }
    }
}
