/*
 * Assigns the RecyclerView and the empty-state view from PastEventItemFragment's layout to its
 * fields, and fails if either id is missing or has the wrong type. unbind clears both fields and
 * rejects a second call with IllegalStateException.
 */
package com.lanlenex.fabhouse.ui.ui.pastEvent;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class PastEventItemFragment_ViewBinding implements Unbinder {
  private PastEventItemFragment target;

  public PastEventItemFragment_ViewBinding(PastEventItemFragment target, View source) {
    this.target = target;

    target.pastEventRV = Utils.findRequiredViewAsType(source, R.id.pastEventRV, "field 'pastEventRV'", RecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PastEventItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above.
    this.target = null;

    target.pastEventRV = null;
    target.no_data_view = null;
  }
}
