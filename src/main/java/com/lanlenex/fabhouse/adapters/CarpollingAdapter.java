/*
 * Lists users who offer carpooling. Each row shows the user's name and photo, plus a nested
 * RecyclerView of that user's carpooling requests built by CarpoolingRequestsAdapter. Every nested
 * adapter receives this adapter's listener and an isMine flag computed by comparing the row's
 * email with the current user's. Rows alternate between gray and transparent backgrounds. Chat and
 * phone buttons appear only for other users, and chat also depends on the event's house having the
 * chat feature enabled.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.CarpoolingResponce;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.ui.chat.ChatActivity;
import com.lanlenex.fabhouse.ui.ui.eventDetails.EventDetailsActivity;
import com.lanlenex.fabhouse.utils.AppConstants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CarpollingAdapter extends RecyclerView.Adapter<CarpollingAdapter.MyViewHolder> {

    List<CarpoolingResponce> listCarpolling;
    Context context;
    /**
     * Not called here; it is only passed to each nested adapter, so events from every nested list
     * reach one callback.
     */
    CarpoolingRequestsAdapter.EventListener listener;
    /**
     * Recomputed on every bind, so it holds the value for the row bound most recently. That value
     * is used for this row's nested adapter and its button checks.
     */
    boolean isMine;

    public CarpollingAdapter(List<CarpoolingResponce> listCarpolling, Context context, CarpoolingRequestsAdapter.EventListener listener) {
        this.context = context;
        this.listCarpolling = listCarpolling;
        this.listener = listener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_carpolling_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // Odd positions get the gray rounded background and even ones transparent. For example,
        // position 3 gives 3 % 2 = 1, so it is gray. Both cases are set because holders are
        // reused.
        if (position % 2 == 1)
            holder.itemView.setBackgroundResource(R.drawable.rounded_top_gray);
        else
            holder.itemView.setBackgroundResource(R.color.transparent);


        final CarpoolingResponce user = listCarpolling.get(position);

        // equals is called on the row's email, so each item needs a non-null email. Matching the
        // stored current user means the row is the user's own.
        isMine = user.getEmail().equals(AppPreferencesHelper.getCurrentUserInfo().getEmail());
        holder.nameUserTV.setText(user.getFirstName() + " " + user.getLastName());


        GlideApp.with(context.getApplicationContext())
                .load(AppConstants.getBaseURL() + user.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgUser);

        // A fresh nested adapter and layout manager are created on each bind, so the inner list
        // always shows this user's getCarPooling() items and ownership flag.
        CarpoolingRequestsAdapter adapter = new CarpoolingRequestsAdapter(user.getCarPooling(), context, listener, isMine);
        holder.carpoolingRequestListRV.setAdapter(adapter);
        holder.carpoolingRequestListRV.setLayoutManager(new LinearLayoutManager(context));

        // Send Message
        if (!isMine && user.getIsAcceptChat() && EventDetailsActivity.eventDetailsResponce.getFabHouse().getFeatures().getChat()) {
            // Shown only for another user who accepts chat and when the house read from
            // EventDetailsActivity.eventDetailsResponce has chat enabled. Otherwise it is hidden.
            holder.btnChat.setVisibility(View.VISIBLE);

            holder.btnChat.setOnClickListener(view -> {
                Intent intent = new Intent(context, ChatActivity.class);
                // The email is passed as stored, and IS_CARPOOLING is true to mark the chat as
                // opened from this list.
                intent.putExtra("RECIVER", user.getEmail());
                intent.putExtra("TARGET_NAME", user.getFirstName() + " " + user.getLastName());
                intent.putExtra("IS_ACCEPT_CHAT", user.getIsAcceptChat());
                intent.putExtra("IS_CARPOOLING", true);
                context.startActivity(intent);
            });
        } else
            holder.btnChat.setVisibility(View.GONE);

        // Call user phone
        if (user.getPhone() != null && !isMine && !user.getPhone().equals("")) {
            // The null check comes before equals, so a missing phone never reaches the string
            // comparison.
            holder.btnPhone.setVisibility(View.VISIBLE);

            holder.btnPhone.setOnClickListener(view -> {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getPhone()));
                context.startActivity(intent);
            });
        } else
            holder.btnPhone.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listCarpolling.size();
    }

    /**
     * Holds the row's views, including the inner RecyclerView that each bind gives a new adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView carpoolingRequestListRV;
        TextView nameUserTV;
        CircleImageView imgUser;
        ImageButton btnChat, btnPhone;




        public MyViewHolder(View view) {
            super(view);
            carpoolingRequestListRV = view.findViewById(R.id.carpoolingRequestListRV);
            nameUserTV = view.findViewById(R.id.nameUserTV);
            imgUser = view.findViewById(R.id.ownerPhoto);
            btnChat = view.findViewById(R.id.btnChat);
            btnPhone = view.findViewById(R.id.btnPhone);
        }
    }


}
