package com.lanlenex.fabhouse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlenex.fabhouse.R;

/**
 * Photo wall tile of one site: the site logo above a preview of up to three of its photos. The
 * tile itself takes the clicks.
 */
public class PhotoFolder extends LinearLayout {

    private final ImageView logo;
    private final ImageView image1;
    private final ImageView image2;
    private final ImageView image3;

    public PhotoFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_photo_folder, this, true);
        logo = findViewById(R.id.folderLogo);
        image1 = findViewById(R.id.folderImage1);
        image2 = findViewById(R.id.folderImage2);
        image3 = findViewById(R.id.folderImage3);
    }

    public ImageView getLogo() {
        return logo;
    }

    public ImageView getImage1() {
        return image1;
    }

    public ImageView getImage2() {
        return image2;
    }

    public ImageView getImage3() {
        return image3;
    }
}
