/*
 * Shows news articles in a RecyclerView. Each row gets the title, a date formatted by
 * AppUtils.strinToDate, the name from getFabHouse() and an image. A tap opens DetailNewsActivity
 * with the whole article under the ARTICLE key. The image depends on the record: with no video
 * link, the photo loads through Glide from the base URL, or a news placeholder is set when there
 * is no photo; with a video link, a video placeholder is shown instead.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.data.network.models.responces.NewsResponce;
import com.lanlenex.fabhouse.ui.ui.news.detailNews.DetailNewsActivity;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {

    List<NewsResponce> listNews=new ArrayList<>();
    Context context;
    public NewsAdapter(List<NewsResponce> listNews, Context contex) {
        this.context=contex;
        this.listNews = listNews;
    }

    @Override
    public NewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_layout, parent, false);

        return new NewsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsAdapter.MyViewHolder holder, final int position) {
        // A new listener is attached on every bind and keeps the bind-time position. The list must
        // therefore be changed only together with a notify call that rebinds the affected rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context, DetailNewsActivity.class);
                // This putExtra call compiles only because NewsResponce is Serializable or
                // Parcelable. The article object itself travels in the Intent.
                i.putExtra("ARTICLE",listNews.get(position));
                context.startActivity(i);
            }
        });
        holder.newsTitle.setText(listNews.get(position).getTitle());
        holder.newsDate.setText(AppUtils.strinToDate(listNews.get(position).getDate(),context));
        // getFabHouse() must return a non-null object here, or binding throws.
        holder.fabhouseName.setText(listNews.get(position).getFabHouse().getName());
        // A non-null video link takes priority, so the photo is not loaded at all for such an
        // article.
        if(listNews.get(position).getVideoLink()==null) {
            if(listNews.get(position).getPhoto()!=null) {
                GlideApp.with(context.getApplicationContext())
                        .load(AppConstants.getBaseURL()+listNews.get(position).getPhoto())
                        .placeholder(R.drawable.placeholder_news)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.newsImg);
            }else
            {
                // A recycled row could still be showing or loading an earlier image, so that load
                // is cancelled and a placeholder is set explicitly.
                GlideApp.with(context.getApplicationContext()).clear(holder.newsImg);
                holder.newsImg.setImageResource(R.drawable.placeholder_news);
            }
        }else {

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.frame(1000);
            // Clearing first cancels any photo load still pending on this recycled view, so that
            // load cannot overwrite the video placeholder.
            GlideApp.with(context.getApplicationContext()).clear(holder.newsImg);
            holder.newsImg.setImageResource(R.drawable.placeholder_news_video);
        }

    }


    @Override
    public int getItemCount() {
        return listNews.size();
    }
    /**
     * Looks up the four row views once per inflated row so that each bind avoids repeating
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView newsTitle;
        TextView newsDate;
        ImageView newsImg;
        TextView fabhouseName;


        public MyViewHolder(View view) {
            super(view);
            newsTitle=view.findViewById(R.id.newsTitle);
            newsDate=view.findViewById(R.id.newsDate);
            newsImg=view.findViewById(R.id.newsImg);
            fabhouseName=view.findViewById(R.id.fabhouseName);

        }
    }
}
