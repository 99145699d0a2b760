/*
 * Presenter contract for the photo wall, adding setupPhotoWall to the base MvpPresenter.
 */
package com.lanlenex.fabhouse.ui.ui.photoWall;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface PhotoWallMvpPresenter <V extends PhotoWallMvpView> extends MvpPresenter<V> {
    void setupPhotoWall();
}
