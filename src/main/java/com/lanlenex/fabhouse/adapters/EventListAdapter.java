package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.responces.EventsResponce;

import java.util.List;

/**
 * Home slider of the user's events. Each page shows the event title; the footer under the pager
 * (house, date, attendees) is filled by HomePresenter. The list is held by reference.
 */
public class EventListAdapter extends PagerAdapter {
    private Context context;
    List<EventsResponce> listEvent;

    public EventListAdapter(Context context, List<EventsResponce> listEvent) {
        this.context = context;
        this.listEvent = listEvent;
    }

    @Override
    public int getCount() {
        return listEvent.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_event_slider_layout, container, false);
        TextView eventTitleTv = view.findViewById(R.id.eventTitleTv);
        eventTitleTv.setText(listEvent.get(position).getTitle());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
