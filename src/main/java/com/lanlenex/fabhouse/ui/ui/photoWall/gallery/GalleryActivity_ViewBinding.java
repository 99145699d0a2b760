/*
 * Wires GalleryActivity's bound fields and back-button click to views in its layout. The
 * constructor looks up each required view by id, casts it to the field type and assigns it, and
 * attaches a listener that calls onBackClick. unbind reverses this once by nulling the fields and
 * detaching the listener.
 */
package com.lanlenex.fabhouse.ui.ui.photoWall.gallery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.views.quiltView.QuiltView;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View btnBackView;

  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Searches the activity window's decor view, so every id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.quiltView = Utils.findRequiredViewAsType(source, R.id.quilt, "field 'quiltView'", QuiltView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    // Kept so unbind can detach the click listener later.
    btnBackView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks before the click reaches
    // onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quiltView = null;
    target.title = null;
    target.refreshLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
