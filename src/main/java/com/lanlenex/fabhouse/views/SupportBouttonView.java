/*
 * A ConstraintLayout that inflates support_button_view_layout into itself and exposes two circular
 * image slots. Each setter makes its slot visible and loads an image through Glide from the app
 * base URL plus the given path. Glide shows a placeholder while loading and caches the image on
 * disk. setNoImages hides both slots.
 */
package com.lanlenex.fabhouse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.utils.AppConstants;

import de.hdodenhof.circleimageview.CircleImageView;

public class SupportBouttonView extends ConstraintLayout {
    Context context;
    CircleImageView fstImage;
    CircleImageView secImage;

    public SupportBouttonView(Context context) {
        super(context);
        this.context = context;
        // initView must run before the lookups, because the two image views exist only after the
        // layout is inflated.
        initView();
        fstImage = findViewById(R.id.fstImage);
        secImage = findViewById(R.id.secImage);
    }

    public SupportBouttonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

        initView();

        context.obtainStyledAttributes(attrs, R.styleable.SupportBouttonView, 0, 0);
         fstImage = findViewById(R.id.fstImage);
         secImage = findViewById(R.id.secImage);

    }

    private void initView() {
        // The layout is inflated with no parent and then added, so its root becomes a single child
        // of this view.
        View view = inflate(getContext(), R.layout.support_button_view_layout, null);
        addView(view);
    }

    public void setFstImage(String imageUrl) {
        fstImage.setVisibility(VISIBLE);
        // The path is joined to the base URL by plain concatenation. The application context ties
        // the load to the app rather than to an activity.
        GlideApp.with(context.getApplicationContext()).load(AppConstants.getBaseURL() + imageUrl).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(fstImage);

    }

    public void setSecImage(String imageUrl) {
        secImage.setVisibility(VISIBLE);
        GlideApp.with(context.getApplicationContext()).load(AppConstants.getBaseURL() + imageUrl).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).into(secImage);
    }

    /**
     * GONE rather than INVISIBLE, so hidden slots take no layout space; a later setter makes a
     * slot visible again.
     */
    public void setNoImages() {
        fstImage.setVisibility(GONE);
        secImage.setVisibility(GONE);
    }
}
