/*
 * Connects DetailNewsActivity's annotated fields to the views in its layout and wires the back
 * button's click to finishActivityToBack. The one-argument constructor searches from the
 * activity's decor view, so setContentView must run first. Each lookup is required and fails when
 * the id is missing or the view has the wrong type. unbind clears the fields and the click
 * listener, and may be called only once.
 */
package com.lanlenex.fabhouse.ui.ui.news.detailNews;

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
   * Kept so unbind can detach the listener attached in the constructor.
   */
  private View btnBackClickView;

  public DetailNewsActivity_ViewBinding(DetailNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailNewsActivity_ViewBinding(final DetailNewsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'finishActivityToBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackClickView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first one is handled, so
    // a quick double tap calls finishActivityToBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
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
    // Target is cleared on the first call, so a second unbind throws here.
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

    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
  }
}
