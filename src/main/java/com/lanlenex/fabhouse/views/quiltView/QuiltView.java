package com.lanlenex.fabhouse.views.quiltView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;

import java.util.ArrayList;

/**
 * Scrolling grid of image tiles, three square tiles a row. A tapped tile reports its index in the
 * list given to addPatchImages.
 */
public class QuiltView extends ScrollView {

    private static final int COLUMNS = 3;

    /**
     * Holds the rows of tiles; callers empty it before drawing the list again.
     */
    public LinearLayout quilt;

    private int childPadding;
    private ItemClickListenner listener;

    public QuiltView(Context context, AttributeSet attrs) {
        super(context, attrs);
        quilt = new LinearLayout(context);
        quilt.setOrientation(LinearLayout.VERTICAL);
        addView(quilt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChildPadding(int padding) {
        childPadding = padding;
    }

    public void setListener(ItemClickListenner listener) {
        this.listener = listener;
    }

    /**
     * Appends one tile per URL after the tiles already shown; positions count from the first URL
     * of this list.
     */
    public void addPatchImages(ArrayList<String> urls) {
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                quilt.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
            }
            ImageView tile = new ImageView(getContext());
            tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tile.setPadding(childPadding, childPadding, childPadding, childPadding);
            final int position = i;
            tile.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position);
            });
            row.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            GlideApp.with(getContext())
                    .load(urls.get(i))
                    .placeholder(R.drawable.placeholder_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(tile);
        }
        // Keeps the last row's tiles at a third of the width when it is not full.
        if (row != null) row.setWeightSum(COLUMNS);
    }

    public interface ItemClickListenner {
        void onItemClick(int position);
    }
}
