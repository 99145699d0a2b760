/*
 * Binds a PlanViewer to its layout by setting the zoom view field and hooking the back button to
 * finishActivityToBack. unbind undoes both and may run only once.
 */
package com.lanlenex.fabhouse.ui.ui.infos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;
import com.jsibbold.zoomage.ZoomageView;

public class PlanViewer_ViewBinding implements Unbinder {
  private PlanViewer target;

  private View btnBackView;

  @UiThread
  public PlanViewer_ViewBinding(PlanViewer target) {
    // This one-argument form searches the window's decor view, so it works only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanViewer_ViewBinding(final PlanViewer target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the ZoomageView type check in one step, and it
    // throws if either one fails.
    target.myZoomageView = Utils.findRequiredViewAsType(source, R.id.myZoomageView, "field 'myZoomageView'", ZoomageView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishActivityToBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a repeated unbind throw instead of clearing the views twice.
    PlanViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myZoomageView = null;

    // Dropping the listener removes the button's reference back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
