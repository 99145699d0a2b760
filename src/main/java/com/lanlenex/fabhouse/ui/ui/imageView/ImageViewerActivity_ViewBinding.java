/*
 * Connects the activity's annotated fields and click methods to the views of its layout, and
 * undoes that in unbind. The one-argument constructor binds against the window's decor view, so
 * setContentView must have run first. Each required lookup throws if the id is missing or the view
 * has the wrong type. The three button views are kept so unbind can remove their listeners.
 */
package com.lanlenex.fabhouse.ui.ui.imageView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.lanlenex.fabhouse.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageViewerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind treats null as meaning the bindings are already cleared.
     */
    private ImageViewerActivity target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View btnDeleteView;
    private View btnDownloadView;
    private View btnCloseView;

    public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageViewerActivity_ViewBinding(final ImageViewerActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, and is used in the error thrown
        // when the view is absent.
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'DeleteImage'");
        target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
        btnDeleteView = view;
        // The debouncing listener drops further clicks until it re-enables on the main thread, so
        // a quick double tap runs DeleteImage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.DeleteImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'downloadImage'");
        target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", ImageView.class);
        btnDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'close'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        // Views with no click handler are found and cast in one step.
        target.imgDiscreption = Utils.findRequiredViewAsType(source, R.id.imgDiscreption, "field 'imgDiscreption'", TextView.class);
        target.imgDate = Utils.findRequiredViewAsType(source, R.id.imgDate, "field 'imgDate'", TextView.class);
        target.ownerPhoto = Utils.findRequiredViewAsType(source, R.id.ownerPhoto, "field 'ownerPhoto'", CircleImageView.class);
        target.ownerName = Utils.findRequiredViewAsType(source, R.id.ownerName, "field 'ownerName'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        ImageViewerActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDelete = null;
        target.btnDownload = null;
        target.btnClose = null;
        target.imgDiscreption = null;
        target.imgDate = null;
        target.ownerPhoto = null;
        target.ownerName = null;
        target.imageView = null;

        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
