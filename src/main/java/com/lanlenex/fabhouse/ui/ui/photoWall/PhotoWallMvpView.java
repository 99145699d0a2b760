/*
 * Exposes the three folder tiles and the empty-wall layout so the presenter can fill, show or hide
 * them directly.
 */
package com.lanlenex.fabhouse.ui.ui.photoWall;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlenex.fabhouse.ui.base.MvpView;
import com.lanlenex.fabhouse.views.PhotoFolder;

public interface PhotoWallMvpView extends MvpView {
    PhotoFolder getPhotoFolder1();
    PhotoFolder getPhotoFolder2();
    PhotoFolder getPhotoFolder3();

    ConstraintLayout getNo_wall_view();
}
