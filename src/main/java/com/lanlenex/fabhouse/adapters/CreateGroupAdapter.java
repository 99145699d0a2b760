/*
 * Shows event attendees as selectable rows for creating a group. The selection lives in each
 * ParticipantsResponces object's checked flag. Because of that, binding redraws the right icon
 * after recycling, and getSelected reads the choice back without any set kept in the adapter. A
 * tap flips the flag, swaps the icon and reports the attendee to the hosting CreateGroupActivity.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.ParticipantsResponces;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList.CreateGroupActivity;
import com.lanlenex.fabhouse.utils.AppConstants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupAdapter extends RecyclerView.Adapter<CreateGroupAdapter.MyViewHolder> {

    /**
     * Held by reference; taps write their checked flags into these same objects.
     */
    List<ParticipantsResponces> listAttendees;
    /**
     * Must be a CreateGroupActivity because taps cast it to that class. Its application context is
     * also used to load images.
     */
    Context mcContext;

    public CreateGroupAdapter(List<ParticipantsResponces> listAttendees, Context mcContext) {
        this.listAttendees = listAttendees;
        this.mcContext = mcContext;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendees_layout, parent, false
        );
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ParticipantsResponces user = listAttendees.get(position);
        // A null name part prints as "null", so a null last name gives "Ana null".
        holder.nameUserTV.setText(user.getFirstName() + " " + user.getLastName());
        // The chat and linkidInUser icons of the shared attendee layout are hidden in this picker.
        holder.chatUser.setVisibility(View.GONE);
        holder.linkidInUser.setVisibility(View.GONE);

        user.getEmail().equals((AppPreferencesHelper.getCurrentUserInfo().getEmail()));

        GlideApp.with(mcContext.getApplicationContext())
                .load(AppConstants.getBaseURL() + user.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgUser);


        // Drawable b marks a checked attendee and drawable a an unchecked one; the icon is visible
        // on every row here.
        holder.icon_cheked.setVisibility(View.VISIBLE);
        if (user.isChecked())
            holder.icon_cheked.setImageResource(R.drawable.b);
        else
            holder.icon_cheked.setImageResource(R.drawable.a);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag before choosing the icon, so the icon matches the new state and
                // onItemClick receives the attendee with the flag already changed.
                user.setChecked(!user.isChecked());
                if (user.isChecked())
                    holder.icon_cheked.setImageResource(R.drawable.b);
                else
                    holder.icon_cheked.setImageResource(R.drawable.a);

                ((CreateGroupActivity) mcContext).onItemClick(user);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listAttendees.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameUserTV;
        TextView positionUserTv;
        TextView siteUserTv;
        de.hdodenhof.circleimageview.CircleImageView imgUser;
        ImageView chatUser, linkidInUser, icon_cheked;

        public MyViewHolder(View view) {
            super(view);
            nameUserTV = view.findViewById(R.id.nameUserTV);
            imgUser = view.findViewById(R.id.ownerPhoto);
            positionUserTv = view.findViewById(R.id.positionUserTv);
            siteUserTv = view.findViewById(R.id.siteUserTv);
            chatUser = view.findViewById(R.id.chatUser);
            linkidInUser = view.findViewById(R.id.linkidInUser);
            icon_cheked = view.findViewById(R.id.icon_cheked);

        }
    }

    /**
     * Walks the list in display order and returns a new list holding the same checked objects; it
     * is empty when nothing is checked.
     */
    public ArrayList<ParticipantsResponces> getSelected() {
        ArrayList<ParticipantsResponces> selectd = new ArrayList<>();
        for (int i = 0; i < listAttendees.size(); i++) {
            if (listAttendees.get(i).isChecked())
                selectd.add(listAttendees.get(i));
        }

        return selectd;
    }
}
