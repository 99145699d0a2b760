/*
 * Binds a list of participant records to RecyclerView rows, each showing the person's first and
 * last name and a round photo. onCreateViewHolder inflates one row layout, and MyViewHolder looks
 * up its two views once per inflated row. onBindViewHolder then fills those views for the position
 * asked, loading the photo through Glide from the base URL joined with the record's photo path.
 * The list passed to the constructor is kept as the same object, not copied, so the caller must
 * notify the adapter after changing it.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.ParticipantsResponces;
import com.lanlenex.fabhouse.utils.AppConstants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ListUserAdapter extends RecyclerView.Adapter<ListUserAdapter.MyViewHolder> {
    /**
     * The empty initial list is replaced by the constructor argument before any binding happens.
     */
    List<ParticipantsResponces> listAttendees=new ArrayList<>();
    Context mContext;

    public ListUserAdapter(List<ParticipantsResponces> listAttendees, Context mContext) {
        this.listAttendees = listAttendees;
        this.mContext = mContext;
    }

    @Override
    public ListUserAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_confirm_user_list_layout, parent, false);

        return new ListUserAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListUserAdapter.MyViewHolder holder, final int position) {
        ParticipantsResponces user=listAttendees.get(position);
        // The name is joined with one space by string concatenation, so a null first or last name
        // shows as the text null.
        holder.nameUserTV.setText(user.getFirstName()+" "+user.getLastName());
        // Using the application context ties the request to the application's lifecycle, not to an
        // activity's. The placeholder shows while the photo loads, and DiskCacheStrategy.ALL
        // caches both the original download and the resized result.
        GlideApp.with(mContext.getApplicationContext())
                .load(AppConstants.getBaseURL()+user.getPhoto())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgUser);

    }

    @Override
    public int getItemCount() {
        return listAttendees.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameUserTV;
        CircleImageView imgUser;


        public MyViewHolder(View view) {
            super(view);
            nameUserTV=view.findViewById(R.id.nameUserTV);
            imgUser=view.findViewById(R.id.ownerPhoto);

        }
    }
}
