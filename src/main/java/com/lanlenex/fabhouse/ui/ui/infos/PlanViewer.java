/*
 * Full-screen activity that loads the image at the address given in the URL extra into a zoomable
 * view. Its back button behaves like the system back key.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.network.GlideApp;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.jsibbold.zoomage.ZoomageView;

public class PlanViewer extends BaseActivity {

    @BindView(R.id.myZoomageView)
    ZoomageView          myZoomageView;
    
    public String urlImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_viewer);
        ButterKnife.bind(this);

        urlImage = getIntent().getStringExtra("URL");


        // Glide loads the image asynchronously and shows the placeholder until it arrives.
        // DiskCacheStrategy.ALL keeps both the source data and the transformed image on disk for
        // later opens.
        GlideApp.with(getApplicationContext()).load(urlImage)
                .placeholder(R.drawable.placeholder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(myZoomageView);

    }

    @OnClick(R.id.btnBack)
    void finishActivityToBack() {
        onBackPressed();
    }

    @Override
    public void setUp() {

    }


}
