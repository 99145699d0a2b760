/*
 * Binds AttendeesListFragment's header views and add group button to its fields, and routes the
 * add group and back buttons to its handler methods. unbind clears those fields and detaches both
 * listeners, exactly once.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.AttendeesList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class AttendeesListFragment_ViewBinding implements Unbinder {
    private AttendeesListFragment target;

    private View btnAddGroupView;
    private View btnBackView;

    /**
     * Takes the fragment's inflated root as source; each required lookup fails with the quoted
     * description when an id is missing.
     */
    public AttendeesListFragment_ViewBinding(final AttendeesListFragment target, View source) {
        this.target = target;

        target.eventNameTV = Utils.findRequiredViewAsType(source, R.id.eventNameTV, "field 'eventNameTV'", TextView.class);
        target.fabHouseNameTv = Utils.findRequiredViewAsType(source, R.id.fabHouseNameTv, "field 'fabHouseNameTv'", TextView.class);
        target.imageFabhouse = Utils.findRequiredViewAsType(source, R.id.imageFabhouse, "field 'imageFabhouse'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnAddGroup, "field 'btnAddGroup' and method 'goToAddGroup'");
        target.btnAddGroup = Utils.castView(view, R.id.btnAddGroup, "field 'btnAddGroup'", ConstraintLayout.class);
        btnAddGroupView = view;
        // Debouncing stops a fast double tap from opening CreateGroupActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToAddGroup();
            }
        });
        // The back button gets only a listener and no field, so it is kept here solely for unbind.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'finishActivityToBack'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finishActivityToBack();
            }
        });
    }

    @Override
    public void unbind() {
        AttendeesListFragment target = this.target;
        // A second unbind throws instead of acting on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eventNameTV = null;
        target.fabHouseNameTv = null;
        target.imageFabhouse = null;
        target.btnAddGroup = null;

        // The listeners capture the fragment, so they are removed before the stored views are
        // dropped.
        btnAddGroupView.setOnClickListener(null);
        btnAddGroupView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
