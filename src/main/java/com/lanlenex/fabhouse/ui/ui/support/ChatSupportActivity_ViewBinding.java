/*
 * Binds ChatSupportActivity's back button to finishActivityToBack through ButterKnife. The
 * constructor finds the view under the given root, by default the window's decor view, and
 * attaches a debounced click listener; unbind detaches it again.
 */
package com.lanlenex.fabhouse.ui.ui.support;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class ChatSupportActivity_ViewBinding implements Unbinder {
  private ChatSupportActivity target;

  private View btnBack;

  public ChatSupportActivity_ViewBinding(ChatSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatSupportActivity_ViewBinding(final ChatSupportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
    btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivityToBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
