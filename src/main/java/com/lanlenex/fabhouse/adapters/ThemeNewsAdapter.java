/*
 * Shows news themes, each with a name and a background image, and marks one selected row with an
 * overlay view. At the start the first row is the selected one. Tapping a row moves the selection,
 * rebinds the old and new rows, and smoothly scrolls the list to the tapped row. The recyclerView
 * field is set only in onAttachedToRecyclerView, so scrollToPosition depends on the adapter being
 * attached first.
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

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.ThemeNewsResponce;
import com.lanlenex.fabhouse.utils.AppConstants;

import java.util.ArrayList;

public class ThemeNewsAdapter extends RecyclerView.Adapter<ThemeNewsAdapter.MyViewHolder> {


    ArrayList<ThemeNewsResponce> listThemeNews;
    Context mContext;

    /**
     * Index of the highlighted row. It starts at 0, so the first theme is marked before any tap;
     * with an empty list no row matches.
     */
    private int selected_position = 0;

    RecyclerView recyclerView;


    public ThemeNewsAdapter(ArrayList<ThemeNewsResponce> listThemeNews, Context mContext) {
        this.listThemeNews = listThemeNews;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_news_layout_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.themeNameTv.setText(listThemeNews.get(position).getName());

        // skipMemoryCache(true) makes every bind fetch the bitmap again from the disk cache or the
        // network, instead of reusing a decoded copy held in memory.
        GlideApp.with(mContext)
                .asBitmap()
                .load(AppConstants.getBaseURL() + listThemeNews.get(position).getImage())
                .skipMemoryCache(true)
                .placeholder(R.drawable.placeholder_img)
                .into(holder.bgTheme);

        // Both branches set the visibility because holders are recycled. Without the else branch,
        // a reused row could keep the highlight of the row it showed before.
        if (selected_position == position) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Delegates to the attached list's layout manager, passing a freshly created State object.
     */
    public void scrollToPosition(int position) {
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView,new RecyclerView.State(), position);
    }


    @Override
    public int getItemCount() {
        return listThemeNews.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView themeNameTv;
        ImageView bgTheme;
        View selectedView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            themeNameTv = itemView.findViewById(R.id.themeNameTv);
            bgTheme = itemView.findViewById(R.id.bgTheme);
            selectedView = itemView.findViewById(R.id.selectedView);

        }

        @Override
        public void onClick(View v) {
            if (v.equals(itemView)) {
                // NO_POSITION is returned while the adapter's data change is still pending layout.
                // Returning here keeps -1 out of selected_position and out of notifyItemChanged.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                // Updating old as well as new positions
                notifyItemChanged(selected_position);
                // The old index is notified before it is overwritten, so its overlay gets hidden.
                // For example, with 0 selected and row 3 tapped, row 0 is rebound without the
                // overlay, selected_position becomes 3, and row 3 is rebound with it.
                selected_position = getAdapterPosition();
                notifyItemChanged(selected_position);

            }
            scrollToPosition(getAdapterPosition());
        }
    }
}
