/*
 * Binding for GoToFragment. The constructor stores the three cards and three images on the
 * fragment, failing with IllegalStateException if any id is missing or has another type, and
 * unbind nulls them. No listeners are attached here, because the fragment registers its own click
 * handler. A second unbind throws because mTarget is cleared on the first call.
 */
package com.lanlenex.fabhouse.ui.ui.goTo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class GoToFragment_ViewBinding implements Unbinder {

  private GoToFragment mTarget;

  @UiThread
  public GoToFragment_ViewBinding(GoToFragment target, View view) {
    mTarget = target;
    target.fab507 = Utils.findRequiredViewAsType(view,R.id.fab507,"field 'fab507'", CardView.class);
    target.fab616 = Utils.findRequiredViewAsType(view,R.id.fab616,"field 'fab616'", CardView.class);
    target.fab822 = Utils.findRequiredViewAsType(view,R.id.fab822,"field 'fab822'", CardView.class);
    target.img507 = Utils.findRequiredViewAsType(view,R.id.img507,"field 'img507'", ImageView.class);
    target.img616 = Utils.findRequiredViewAsType(view,R.id.img616,"field 'img616'", ImageView.class);
    target.img822 = Utils.findRequiredViewAsType(view,R.id.img822,"field 'img822'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoToFragment target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.fab507 = null;
    target.fab616 = null;
    target.fab822 = null;
    target.img507 = null;
    target.img616 = null;
    target.img822 = null;

  }
}
