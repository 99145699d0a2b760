/*
 * For each row, one image URL is built by joining the base URL and the plan's image path. That URL
 * is loaded into the thumbnail with Glide and also handed to the click listener, so the viewer
 * opens exactly the image shown. Holders are recycled, so every bind sets the name, the image
 * request and the listener afresh.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.lanlenex.fabhouse.data.network.models.responces.FabHouseDetailsResponces;
import com.lanlenex.fabhouse.ui.ui.infos.PlanViewer;
import com.lanlenex.fabhouse.utils.AppConstants;

import java.util.List;

/**
 * Floor plans of a site as thumbnails with their names; a tap opens PlanViewer with the plan's
 * full image URL in the "URL" extra.
 */
public class FloorPlansAdapter extends RecyclerView.Adapter<FloorPlansAdapter.MyViewHolder> {

    /**
     * Kept by reference; the row count follows the caller's list.
     */
    List<FabHouseDetailsResponces.FloorPlansEntity> floorPlans;
    Context mContext;

    public FloorPlansAdapter(List<FabHouseDetailsResponces.FloorPlansEntity> floorPlans, Context mContext) {
        this.floorPlans = floorPlans;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_floor_plan_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        FabHouseDetailsResponces.FloorPlansEntity plan = floorPlans.get(position);
        // PlanViewer loads the extra as it is, so the base URL is joined here.
        String url = AppConstants.getBaseURL() + plan.getImage();
        holder.planName.setText(plan.getName());
        // Glide is tied to the application context, so loads are not cancelled with the screen,
        // and into() on a recycled ImageView replaces its earlier request. The placeholder shows
        // until the image arrives, and DiskCacheStrategy.ALL keeps both the original and the
        // resized copies on disk.
        GlideApp.with(mContext.getApplicationContext())
                .load(url)
                .placeholder(R.drawable.placeholder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.planImg);
        // The lambda captures this bind's url; a rebind replaces the listener, so a recycled row
        // opens its current plan.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PlanViewer.class);
            intent.putExtra("URL", url);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return floorPlans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView planImg;
        TextView planName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            planImg = itemView.findViewById(R.id.planImg);
            planName = itemView.findViewById(R.id.planName);
        }
    }
}
