/*
 * Wires PhotoWallFragment to its layout. The constructor looks up each required view in source,
 * stores it in the fragment's field, and attaches a click listener that forwards to the fragment's
 * handler; unbind reverses all of it. The four clickable views are kept in their own fields
 * because unbind still needs them after the fragment's fields have been cleared. A binding can be
 * used only once: unbind may run a single time.
 */
package com.lanlenex.fabhouse.ui.ui.photoWall;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.views.PhotoFolder;

public class PhotoWallFragment_ViewBinding implements Unbinder {
  private PhotoWallFragment target;

  private View photoFolder1ClickView;

  private View photoFolder2ClickView;

  private View photoFolder3ClickView;

  private View btnBackClickView;

  public PhotoWallFragment_ViewBinding(final PhotoWallFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent from source, so a layout missing any of
    // these views fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.photoFolder1, "field 'photoFolder1' and method 'onCLick507'");
    target.photoFolder1 = Utils.castView(view, R.id.photoFolder1, "field 'photoFolder1'", PhotoFolder.class);
    photoFolder1ClickView = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still being
    // handled, so a quick double tap on a tile opens the gallery only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick507();
      }
    });
    view = Utils.findRequiredView(source, R.id.photoFolder2, "field 'photoFolder2' and method 'onCLick822'");
    target.photoFolder2 = Utils.castView(view, R.id.photoFolder2, "field 'photoFolder2'", PhotoFolder.class);
    photoFolder2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick822();
      }
    });
    view = Utils.findRequiredView(source, R.id.photoFolder3, "field 'photoFolder3' and method 'onCLick616'");
    target.photoFolder3 = Utils.castView(view, R.id.photoFolder3, "field 'photoFolder3'", PhotoFolder.class);
    photoFolder3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick616();
      }
    });
    // No listener is attached to no_wall_view, so it needs no click-view field.
    target.no_wall_view = Utils.findRequiredViewAsType(source, R.id.no_wall_view, "field 'no_wall_view'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'close'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoWallFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoFolder1 = null;
    target.photoFolder2 = null;
    target.photoFolder3 = null;
    target.no_wall_view = null;
    target.btnBack = null;

    // Removing the listeners stops these views from holding the anonymous callbacks, which
    // reference the fragment.
    photoFolder1ClickView.setOnClickListener(null);
    photoFolder1ClickView = null;
    photoFolder2ClickView.setOnClickListener(null);
    photoFolder2ClickView = null;
    photoFolder3ClickView.setOnClickListener(null);
    photoFolder3ClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
  }
}
