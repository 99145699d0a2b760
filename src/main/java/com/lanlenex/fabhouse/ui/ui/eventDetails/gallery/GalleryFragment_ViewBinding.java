/*
 * Connects GalleryFragment's annotated fields and click handlers to the views under a layout root,
 * and undoes the link on unbind. The constructor looks up each required view by id, failing with
 * the quoted field or method name when one is missing or of the wrong type. It installs debouncing
 * click listeners that call uploadPhotos and close, and it keeps those two views so unbind can
 * detach them.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.views.quiltView.QuiltView;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  private View btnUploadBigView;
  private View btnBackView;

  public GalleryFragment_ViewBinding(final GalleryFragment target, View source) {
    this.target = target;

    target.quiltView = Utils.findRequiredViewAsType(source, R.id.quilt, "field 'quiltView'", QuiltView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
    View view;
    // One lookup serves both as the btnUploadBig field and as the click source for uploadPhotos.
    view = Utils.findRequiredView(source, R.id.btnUploadBig, "field 'btnUploadBig' and method 'uploadPhotos'");
    target.btnUploadBig = Utils.castView(view, R.id.btnUploadBig, "field 'btnUploadBig'", ConstraintLayout.class);
    btnUploadBigView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadPhotos();
      }
    });
    target.eventNameTV = Utils.findRequiredViewAsType(source, R.id.eventNameTV, "field 'eventNameTV'", TextView.class);
    target.fabHouseNameTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'fabHouseNameTV'", TextView.class);
    target.imageFabhouse = Utils.findRequiredViewAsType(source, R.id.imageFabhouse, "field 'imageFabhouse'", ImageView.class);
    target.noPhotoView = Utils.findRequiredViewAsType(source, R.id.no_photo_view, "field 'noPhotoView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'close'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // Runs only once: the target is cleared first, and a second call throws IllegalStateException.
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quiltView = null;
    target.refreshLayout = null;
    target.btnUploadBig = null;
    target.eventNameTV = null;
    target.fabHouseNameTV = null;
    target.imageFabhouse = null;
    target.noPhotoView = null;

    // Detaching the listeners stops the views from calling back into the fragment after unbinding.
    btnUploadBigView.setOnClickListener(null);
    btnUploadBigView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
