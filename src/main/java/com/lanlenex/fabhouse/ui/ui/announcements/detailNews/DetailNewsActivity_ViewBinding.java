/*
 * Binds DetailNewsActivity's views under a root view, attaches a debounced click listener that
 * calls finishActivityToBack, and undoes both on unbind. The one-argument constructor uses the
 * window's decor view as the root, so setContentView must already have run.
 */
package com.lanlenex.fabhouse.ui.ui.announcements.detailNews;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class DetailNewsActivity_ViewBinding implements Unbinder {
  private DetailNewsActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View btnBackView;

  public DetailNewsActivity_ViewBinding(DetailNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailNewsActivity_ViewBinding(final DetailNewsActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used for both the field and the listener; if it is missing,
    // the exception names both.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'finishActivityToBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
    // finishActivityToBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivityToBack();
      }
    });
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.newsTitle, "field 'newsTitle'", TextView.class);
    target.newsDate = Utils.findRequiredViewAsType(source, R.id.newsDate, "field 'newsDate'", TextView.class);
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.newsImg, "field 'newsImg'", ImageView.class);
    target.newsContent = Utils.findRequiredViewAsType(source, R.id.newsContent, "field 'newsContent'", WebView.class);
    target.fabhouseName = Utils.findRequiredViewAsType(source, R.id.fabhouseName, "field 'fabhouseName'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", WebView.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
  }

  @Override
  public void unbind() {
    DetailNewsActivity target = this.target;
    // Throws on a second call, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.newsTitle = null;
    target.newsDate = null;
    target.newsImg = null;
    target.newsContent = null;
    target.fabhouseName = null;
    target.videoView = null;
    target.cv = null;

    // The listener is removed last so the button no longer holds a reference back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
