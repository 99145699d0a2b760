/*
 * Shows a list of image locations as thumbnails, highlights one selected row and mirrors that
 * row's image into the owning SelectImagesActivity's imagePreview. selected_position starts at 0.
 * Tapping a row notifies the old and new positions so that onBindViewHolder redraws the highlight,
 * then loads the tapped image into the preview. The delete button removes the item from the
 * activity's listPhotosToUpload and notifies the removal, so that list and listImages must be the
 * same object for getItemCount to stay in step.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.ui.ui.eventDetails.gallery.SelectImagesActivity;

import java.util.List;

public class SelectedImagesAdapter extends RecyclerView.Adapter<SelectedImagesAdapter.MyViewHolder> {
    Context mContext;
    List<String> listImages;
    SelectImagesActivity activity;
    private int selected_position = 0;
    public static final int SINGLE = 1;

    public SelectedImagesAdapter(List<String> listImages, SelectImagesActivity activity) {
        this.listImages = listImages;
        this.activity = activity;
    }

    @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_limage_item_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

                GlideApp.with(activity.getContext())
                        .asBitmap()
                        .load(listImages.get(position))
                        .placeholder(R.drawable.placeholder_details_news)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imgView);

                // A background resource id of 0 removes the background, so a recycled row that is
                // not selected loses the highlight frame.
                holder.selected.setBackgroundResource(selected_position == position ? R.drawable.card_edge
                        : 0);
                // Binding the selected row also refreshes the preview, so at the first bind the
                // preview shows item 0.
                if(selected_position == position) {
                    GlideApp.with(activity.getContext())
                            .asBitmap()
                            .load(listImages.get(position))
                            .placeholder(R.drawable.placeholder_details_news)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(activity.imagePreview);
                }
                // The lambda keeps the bind-time position. That is why deleteItem rebinds the rows
                // that follow, so their listeners receive their new positions.
                holder.btnDelete.setOnClickListener(view->{
                    deleteItem(position,holder);
                });

        }
        /**
         * For example, with 4 images, deleting position 1 leaves 3. notifyItemRemoved(1) removes
         * that row, and notifyItemRangeChanged then rebinds the rows from position 1 onward, so
         * the former position 2 now deletes index 1.
         */
        private void deleteItem(int position,MyViewHolder holder){

            activity.listPhotosToUpload.remove(position);

            notifyItemRemoved(position);
            notifyItemRangeChanged(position, activity.listPhotosToUpload.size());

        }

        @Override
        public int getItemCount() {
            return listImages.size();
        }
        /**
         * Acts as its own click listener, registered on the row view in the constructor, so
         * tapping anywhere on the row outside the delete button selects it.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            ImageView imgView;
            FrameLayout selected;
            ImageButton btnDelete;

            public MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                imgView=view.findViewById(R.id.imgView);
                selected=view.findViewById(R.id.selectedView);
                btnDelete=view.findViewById(R.id.btnDelete);

            }


            @Override
            public void onClick(View view) {
                if (view.equals(itemView)) {
                    // RecyclerView.NO_POSITION happens during layout or removal. The click is
                    // ignored then.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // Notifying the old position first lets that row redraw without the frame;
                    // after the field is updated, the new row redraws with it.
                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);
                    GlideApp.with(activity.getContext())
                            .asBitmap()
                            .load(listImages.get(selected_position))
                            .placeholder(R.drawable.placeholder_details_news)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(activity.imagePreview);

                }
            }
        }

    }
