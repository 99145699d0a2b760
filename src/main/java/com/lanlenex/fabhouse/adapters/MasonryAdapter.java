/*
 * Feeds a staggered grid of image URLs and gives each cell a height ratio, picked at random the
 * first time its position is shown and reused afterwards. getView reuses a recycled row when one
 * is given and takes its ViewHolder from the view tag. It then sets the DynamicHeightImageView's
 * ratio from getPositionRatio and loads the URL at that position with Glide. The ratios live in a
 * static SparseArray, so every instance of this adapter shares them for the life of the process.
 */
package com.lanlenex.fabhouse.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;

import java.util.ArrayList;
import java.util.Random;

public class MasonryAdapter extends ArrayAdapter<String> {

    private static final String TAG = "SampleAdapter";

    /**
     * Keyed by position. A stored 0.0 can never be a real ratio because generated ratios are at
     * least 1.0, so 0.0 safely means that no ratio has been generated yet.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();

    private final LayoutInflater mLayoutInflater;
    private final Random mRandom;

    public MasonryAdapter(final Context context,final int itemLayoutResId,final ArrayList<String> data) {

        super(context, itemLayoutResId, data);
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mRandom =new Random();


    }

    @Override
    public View getView(final int position,final View convertView, final ViewGroup parent) {
        final View view;
        final ViewHolder vh;


        if (convertView == null) {
            //Inflate the layout, initialize the View Holder
            view = mLayoutInflater.inflate(R.layout.row_grid_item, parent, false);
            vh = new ViewHolder();
            vh.imgView = view.findViewById(R.id.imgView);
            // Storing the holder as the tag lets a recycled view skip the findViewById lookup.
            view.setTag(vh);
        } else {
            //Recycle existing view
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        //Pick a random height ratio

        final double positionHeightRatio = getPositionRatio(position);
        vh.imgView.setHeightRatio(positionHeightRatio);
        GlideApp.with(getContext())
                .load(getItem(position))
                .placeholder(R.drawable.placeholder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.imgView);

        return view;

    }


    private double getPositionRatio(final int position) {
        // For example, the first call for position 3 finds nothing, generates a ratio such as 1.27
        // and stores it. Later calls for position 3 return 1.27, so the cell keeps the same height
        // while the grid scrolls.
        double ratio = sPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the columns height
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            // append is cheap when keys arrive in increasing order, as they usually do while
            // scrolling down, and it falls back to an ordinary insert otherwise.
            sPositionHeightRatios.append(position, ratio);
            Log.d(TAG, "getPositionRatio:" + position + " ratio:" + ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // nextDouble lies in [0, 1), so the result lies in [1.0, 1.5), with 1.5 never reached. For
        // example, 0.4 gives 1.2.
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }

    static class ViewHolder {
        DynamicHeightImageView imgView;

    }
}
