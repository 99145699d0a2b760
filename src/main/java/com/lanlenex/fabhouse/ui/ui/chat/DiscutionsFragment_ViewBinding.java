/*
 * Looks up the four required views by id and assigns them to the fragment's fields.
 * findRequiredViewAsType fails if a view is missing or has another type. unbind sets the fields to
 * null, and a second call throws.
 */
package com.lanlenex.fabhouse.ui.ui.chat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.R;

public class DiscutionsFragment_ViewBinding implements Unbinder {
    private DiscutionsFragment target;

    public DiscutionsFragment_ViewBinding(DiscutionsFragment target, View source) {
        this.target = target;

        target.rvListChats = Utils.findRequiredViewAsType(source, R.id.rvListChats, "field 'rvListChats'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
        target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", ConstraintLayout.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so its fields can still
        // be set to null afterwards.
        DiscutionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListChats = null;
        target.refreshLayout = null;
        target.no_data_view = null;
        target.noDataTv = null;
    }
}
