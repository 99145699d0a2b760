/*
 * Binds a list of announcements to recycled rows. Each row shows the announcement body, its
 * creation date formatted by AppUtils.strinToDate, and a house name read from an HTML string
 * resource chosen by the announcement's house id. Unread announcements get a pink rounded
 * background. The adapter keeps the caller's list by reference, so binding and item count always
 * read its current contents.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.models.responces.AnnonceResponce;
import com.lanlenex.fabhouse.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.MyViewHolder> {

    /**
     * The empty list is replaced by the constructor, which stores the caller's list itself, not a
     * copy.
     */
    List<AnnonceResponce> listAnnonce = new ArrayList<>();
    Context context;

    public AnnouncementAdapter(List<AnnonceResponce> listAnnonce, Context context) {
        this.context = context;
        this.listAnnonce = listAnnonce;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_announcement_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each row is rebuilt entirely from the item at this position, because a recycled holder
        // still shows the previous item's values.
        AnnonceResponce annonce = listAnnonce.get(position);
        holder.annonceText.setText(annonce.getBody());
        // The raw createdAt value goes through AppUtils.strinToDate with the context, so the date
        // format comes from that helper.
        holder.annonceDate.setText(AppUtils.strinToDate(listAnnonce.get(position).getCreatedAt(), context));
        // ID HOUSE : 507 / 616 / 822
        if (listAnnonce.get(position).getHouse() == 507)
            holder.fabhouseName.setText(Html.fromHtml(context.getString(R.string.fab507)));
        else if (listAnnonce.get(position).getHouse() == 616)
            holder.fabhouseName.setText(Html.fromHtml(context.getString(R.string.fab616)));
        else
            holder.fabhouseName.setText(Html.fromHtml(context.getString(R.string.fab822)));

        // The unread case sets the pink background; a read one clears it, since rows are recycled.
        if (!listAnnonce.get(position).isSeen()) {
            // Below API 16 setBackground does not exist, so the older setBackgroundDrawable call
            // is used there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.mainView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_pink_not_reading_annonce));
            } else {
                holder.mainView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_pink_not_reading_annonce));
            }
        } else {
            holder.mainView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, so the owner must notify the adapter after changing
        // it.
        return listAnnonce.size();
    }

    /**
     * Looks up the row's views once per inflated layout so later binds reuse them instead of
     * searching the tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mainView;
        TextView annonceText, annonceDate, fabhouseName;

        public MyViewHolder(View view) {
            super(view);

            annonceText = view.findViewById(R.id.annonceText);
            annonceDate = view.findViewById(R.id.annonceDate);
            fabhouseName = view.findViewById(R.id.fabhouseName);
            mainView = view.findViewById(R.id.mainView);
        }
    }


}
