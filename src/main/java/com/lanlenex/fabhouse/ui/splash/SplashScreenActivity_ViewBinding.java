/*
 * Binds the splash layout's views into SplashScreenActivity's fields and wires the skip and
 * connect buttons to skyp() and connect() through debouncing click listeners. unbind() reverses
 * this by clearing the fields and listeners. A second unbind() call is refused.
 */
package com.lanlenex.fabhouse.ui.splash;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.lanlenex.fabhouse.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  private View skipBtnView;

  private View connectBtnView;

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreenActivity_ViewBinding(final SplashScreenActivity target, View source) {
    this.target = target;

    View view;
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", KenBurnsView.class);
    view = Utils.findRequiredView(source, R.id.skipBtn, "field 'skipBtn' and method 'skyp'");
    target.skipBtn = Utils.castView(view, R.id.skipBtn, "field 'skipBtn'", TextView.class);
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skyp();
      }
    });
    view = Utils.findRequiredView(source, R.id.connectBtn, "field 'connectBtn' and method 'connect'");
    target.connectBtn = Utils.castView(view, R.id.connectBtn, "field 'connectBtn'", Button.class);
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connect();
      }
    });
    target.connectView = Utils.findRequiredViewAsType(source, R.id.connectView, "field 'connectView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    // target is set to null on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img1 = null;
    target.skipBtn = null;
    target.connectBtn = null;
    target.connectView = null;

    // The button views are kept so their listeners can be removed, which drops the references back
    // to the activity.
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
  }
}
