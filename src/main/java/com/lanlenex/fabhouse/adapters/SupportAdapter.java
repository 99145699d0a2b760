/*
 * Fills a RecyclerView with rows of the support item layout. The rows carry no data, and tapping
 * any row opens DetailNewsActivity with no extras.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.ui.news.detailNews.DetailNewsActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.MyViewHolder> {
    List<Object> listNews=new ArrayList<>();
    Context context;
    public SupportAdapter(List<Object > listNews, Context context) {
        this.context=context;
        this.listNews = listNews;
    }

    @Override
    public SupportAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_support_layout, parent, false);

        return new SupportAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SupportAdapter.MyViewHolder holder, final int position) {
        // The listener ignores the position, so every row opens the same screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DetailNewsActivity.class));
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on listNews, so changing that list does
        // not change the rows shown.
        return 10;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {


        /**
         * The holder keeps no view references because binding only sets a click listener on the
         * row itself.
         */
        public MyViewHolder(View view) {
            super(view);

        }
    }
}
