/*
 * Shows a list of team members as rows, each with the full name, job position, description and a
 * round photo. RecyclerView calls onCreateViewHolder to inflate a row and cache its views in
 * MyViewHolder, then onBindViewHolder to fill that row for one position. getItemCount reads the
 * size of the same list the constructor stored. Because only the reference is kept, changes to
 * that list appear only after the adapter is notified.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.FabHouseDetailsResponces;
import com.lanlenex.fabhouse.utils.AppConstants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TeamSLiderAdapter extends RecyclerView.Adapter<TeamSLiderAdapter.MyViewHolder> {

    Context mContext;
    List<FabHouseDetailsResponces.TeamEntity> teams;

    public TeamSLiderAdapter(Context mContext, List<FabHouseDetailsResponces.TeamEntity> teams) {
        this.mContext = mContext;
        this.teams = teams;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        FabHouseDetailsResponces.TeamEntity team = teams.get(position);
        // First and last name are joined with one space, so "Ana" and "Roy" show as "Ana Roy". A
        // null part is printed as the text "null" by string concatenation.
        holder.teamName.setText(team.getFirstName() + " " + team.getLastName());
        holder.teamPosition.setText(team.getPosition());
        holder.teamText.setText(team.getDescription());
        // The photo URL is the base URL followed by the entry's image path. Loading with the
        // application context ties the request to the app's lifetime rather than a screen's. The
        // placeholder stays visible until the image arrives, and DiskCacheStrategy.ALL keeps both
        // the original and the resized image on disk.
        GlideApp.with(mContext.getApplicationContext())
                .load(AppConstants.getBaseURL() + team.getImage())
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.teamPic);

    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView teamName, teamText, teamPosition;
        CircleImageView teamPic;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder, so binding a recycled row does not search the
            // view tree again.
            teamPic = itemView.findViewById(R.id.teamPic);
            teamName = itemView.findViewById(R.id.teamName);
            teamPosition = itemView.findViewById(R.id.teamPosition);
            teamText = itemView.findViewById(R.id.teamText);

        }
    }
}
