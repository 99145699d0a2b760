/*
 * Turns a list of program entries into rows: onCreateViewHolder inflates the row layout,
 * MyViewHolder looks up its two text views once, and onBindViewHolder fills them from the entry at
 * each position. The list is kept by reference, so the caller's edits to it show only after the
 * adapter is notified.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.responces.EventDetailsResponce;

import java.util.List;

/**
 * Binds the program entries of one event day: start and end time, then the description.
 */
public class EventScheduleAdapter extends RecyclerView.Adapter<EventScheduleAdapter.MyViewHolder> {

    /**
     * Shared with the caller, not copied; getItemCount reads its size on every call.
     */
    List<EventDetailsResponce.ProgramEntity> listProgram;
    Context context;

    public EventScheduleAdapter(List<EventDetailsResponce.ProgramEntity> listProgram, Context context) {
        this.listProgram = listProgram;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_schedule_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        EventDetailsResponce.ProgramEntity program = listProgram.get(position);
        // The two times are joined as given, with no parsing or formatting: "09:00" and "10:30"
        // become "09:00 - 10:30", and a null time prints as "null".
        holder.timeTv.setText(program.getStartTime() + " - " + program.getEndTime());
        holder.descriptionTv.setText(program.getDescription());
    }

    @Override
    public int getItemCount() {
        return listProgram.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv, descriptionTv;

        public MyViewHolder(View view) {
            super(view);
            // The view ids differ from the field names; a rebind reuses these references without
            // searching the view tree again.
            timeTv = view.findViewById(R.id.scheduleTimeTv);
            descriptionTv = view.findViewById(R.id.scheduleDescriptionTv);
        }
    }
}
