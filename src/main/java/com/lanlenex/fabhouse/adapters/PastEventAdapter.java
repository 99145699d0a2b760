/*
 * Lists past events in a RecyclerView. Each bound row shows the title, a start-to-end date built
 * by AppUtils.dateEventFormater and rendered as HTML, an attendee count, an image chosen by the id
 * from getFabHouse(), and up to three participant avatars loaded through Glide. A tap opens
 * EventDetailsActivity with the event id and a navigation-source extra. onBindViewHolder sets the
 * content or visibility of all seven holder views on every bind, so a recycled row keeps nothing
 * from an earlier event.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.PastEventResponce;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PastEventAdapter extends RecyclerView.Adapter<PastEventAdapter.MyViewHolder> {
    List<PastEventResponce> listPastEvent=new ArrayList<>();
    Context context;
    public PastEventAdapter(List<PastEventResponce> listPastEvent, Context context) {
        this.context=context;
        this.listPastEvent = listPastEvent;
    }

    @Override
    public PastEventAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_past_event_layout, parent, false);

        return new PastEventAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PastEventAdapter.MyViewHolder holder, final int position) {
        // The local variable is effectively final, which lets the click listener below capture it.
        // A tap therefore opens the event that was bound, without looking its position up again.
        PastEventResponce event=listPastEvent.get(position);
        holder.evantNameTV.setText(event.getTitle());
        String date=AppUtils.dateEventFormater(event.getStartDate(),event.getEndDate(),context);
        // Html.fromHtml reads the formatter's output as markup, so any tags in it style the text
        // instead of appearing literally.
        holder.eventDateTv.setText(Html.fromHtml(date));
        // The count is joined with a fixed label, so a count of 12 shows as 12 Attendees.
        holder.nbAttendeesTv.setText(event.getParticipantsCount()+" Attendees");
        // Ids 616 and 507 each get their own drawable, and every other id falls back to small822.
        // getFabHouse() must not return null.
        if(event.getFabHouse().getId()==616){
            holder.eventImg.setImageResource(R.drawable.small616);
        }else if(event.getFabHouse().getId()==507){
            holder.eventImg.setImageResource(R.drawable.small507);
        }else {
            holder.eventImg.setImageResource(R.drawable.small822);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context,EventDetailsActivity.class);
                // These keys must match exactly the keys the details screen reads its extras with.
                i.putExtra("EVENT_ID",event.getId());
                i.putExtra("NVIGATION_FROM","PAST_EVENT");
                context.startActivity(i);
            }
        });

        // Each avatar slot loads only if the event has enough images; a slot with no image is
        // hidden, so a recycled row shows no other event's avatar. The participants image list
        // must not be null.
        holder.attendees1Iv.setVisibility(event.getParticipantsImages().size() > 0 ? View.VISIBLE : View.GONE);
        holder.attendees2Iv.setVisibility(event.getParticipantsImages().size() > 1 ? View.VISIBLE : View.GONE);
        holder.attendees3Iv.setVisibility(event.getParticipantsImages().size() > 2 ? View.VISIBLE : View.GONE);
        // For example, with two images, slots 1 and 2 load images 0 and 1, while slot 3 stays
        // hidden and starts no load.
        if(event.getParticipantsImages().size()>0) {
            GlideApp.with(context.getApplicationContext())
                    .load(AppConstants.getBaseURL() + event.getParticipantsImages().get(0))
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.attendees1Iv);
        }
        if(event.getParticipantsImages().size()>1) {
            GlideApp.with(context.getApplicationContext())
                    .load(AppConstants.getBaseURL() + event.getParticipantsImages().get(1))
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.attendees2Iv);

        }
        if(event.getParticipantsImages().size()>2) {
            GlideApp.with(context.getApplicationContext())
                    .load(AppConstants.getBaseURL() + event.getParticipantsImages().get(2))
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.attendees3Iv);
        }

    }

    @Override
    public int getItemCount() {
        return listPastEvent.size();
    }

    /**
     * Holds the seven row views, found once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView evantNameTV;
        TextView eventDateTv;
        TextView nbAttendeesTv;
        ImageView eventImg;
        CircleImageView attendees1Iv;
        CircleImageView attendees2Iv;
        CircleImageView attendees3Iv;


        public MyViewHolder(View view) {
            super(view);
            evantNameTV=view.findViewById(R.id.evantNameTV);
            eventDateTv=view.findViewById(R.id.eventDateTv);
            nbAttendeesTv=view.findViewById(R.id.nbAttendeesTv);
            eventImg=view.findViewById(R.id.eventImg);
            attendees1Iv=view.findViewById(R.id.attendees1Iv);
            attendees2Iv=view.findViewById(R.id.attendees2Iv);
            attendees3Iv=view.findViewById(R.id.attendees3Iv);


        }
    }
}
