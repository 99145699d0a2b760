/*
 * Binding that ButterKnife.bind(this) resolves for VisitVirtualActivity. It stores the WebView and
 * loading overlay on the activity and routes back-button taps to finishActivityToBack. unbind
 * clears those fields and the listener, and it throws if called a second time.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.visiteVirtual;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class VisitVirtualActivity_ViewBinding implements Unbinder {
  private VisitVirtualActivity target;

  private View viewBtnBack;

  /**
   * Binds against the window's decor view, which holds the content set by setContentView, so it
   * must be created after the layout is set.
   */
  @UiThread
  public VisitVirtualActivity_ViewBinding(VisitVirtualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitVirtualActivity_ViewBinding(final VisitVirtualActivity target, View source) {
    this.target = target;

    View view;
    target.wb = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wb'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ConstraintLayout.class);
    // The back button is found only for its listener; besides viewBtnBack, which unbind uses,
    // nothing holds it.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivityToBack();
      }
    });
  }

  @Override
  public void unbind() {
    VisitVirtualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb = null;
    target.loadingView = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
