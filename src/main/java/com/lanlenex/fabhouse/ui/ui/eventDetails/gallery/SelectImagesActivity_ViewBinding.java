/*
 * Connects SelectImagesActivity to its layout through ButterKnife. The constructor looks up each
 * view by id in a source view, which by default is the window's decor view. It assigns the
 * activity's fields and wires btnUploadBig to showCautionDialog and btnBack3 to close. unbind
 * reverses all of this, and a second call throws.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.gallery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class SelectImagesActivity_ViewBinding implements Unbinder {
  private SelectImagesActivity target;

  private View btnUploadBigView;

  private View btnBackView;

  public SelectImagesActivity_ViewBinding(SelectImagesActivity target) {
    // Searching the whole window works only after setContentView has run, which is why onCreate
    // binds right after it.
    this(target, target.getWindow().getDecorView());
  }

  public SelectImagesActivity_ViewBinding(final SelectImagesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type, and the description
    // string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.imagePreview, "field 'imagePreview'", ImageView.class);
    target.legendET = Utils.findRequiredViewAsType(source, R.id.legendET, "field 'legendET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnUploadBig, "field 'btnUploadBig' and method 'showCautionDialog'");
    target.btnUploadBig = Utils.castView(view, R.id.btnUploadBig, "field 'btnUploadBig'", ConstraintLayout.class);
    // The clicked views are kept so unbind can detach their listeners later.
    btnUploadBigView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap calls
    // showCautionDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCautionDialog();
      }
    });
    // btnBack3 has no field; it is looked up only to attach close.
    view = Utils.findRequiredView(source, R.id.btnBack3, "method 'close'");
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
    SelectImagesActivity target = this.target;
    // Clearing target first makes any later unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.imagePreview = null;
    target.legendET = null;
    target.btnUploadBig = null;

    btnUploadBigView.setOnClickListener(null);
    btnUploadBigView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
