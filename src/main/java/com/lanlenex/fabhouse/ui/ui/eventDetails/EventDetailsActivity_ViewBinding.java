/*
 * Binds the event details screen's five buttons and its option button row to fields of an
 * EventDetailsActivity, and routes each button's click to a handler method on that activity. The
 * constructor looks up every view by id, casts it to the expected type and installs a debouncing
 * click listener, keeping each clicked view in a private field. unbind reverses this exactly once:
 * it nulls the activity's fields and detaches the listeners so the views no longer hold the
 * activity.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.views.SupportBouttonView;

public class EventDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private EventDetailsActivity target;

    /**
     * The clicked views are kept here only so unbind can remove their listeners; optionBtns gets
     * no field because it has no listener.
     */
    private View accomodationBtnView;
    private View carpolingBtnView;
    private View surveyBtnView;
    private View reviewBtnView;
    private View supportBtnView;

    /**
     * Binds against the window's decor view, so it only finds views after the activity's content
     * view has been set.
     */
    public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is absent from the
        // layout, so a renamed or removed view shows up at bind time instead of as a later null.
        view = Utils.findRequiredView(source, R.id.accomodationBtn, "field 'accomodationBtn' and method 'onAccomodationBtnClick'");
        target.accomodationBtn = Utils.castView(view, R.id.accomodationBtn, "field 'accomodationBtn'", ImageButton.class);
        accomodationBtnView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAccomodationBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.carpolingBtn, "field 'carpolingBtn' and method 'onCarpolingBtnClick'");
        target.carpolingBtn = Utils.castView(view, R.id.carpolingBtn, "field 'carpolingBtn'", ImageButton.class);
        carpolingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCarpolingBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.surveyBtn, "field 'surveyBtn' and method 'onFeedbackBtnBtnClick'");
        target.surveyBtn = Utils.castView(view, R.id.surveyBtn, "field 'surveyBtn'", ImageButton.class);
        surveyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedbackBtnBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.reviewBtn, "field 'reviewBtn' and method 'onreviewBtnClick'");
        target.reviewBtn = Utils.castView(view, R.id.reviewBtn, "field 'reviewBtn'", ImageButton.class);
        reviewBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onreviewBtnClick();
            }
        });
        target.optionBtns = Utils.findRequiredViewAsType(source, R.id.optionBtns, "field 'optionBtns'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.supportBtn, "field 'supportBtn' and method 'goToSupport'");
        target.supportBtn = Utils.castView(view, R.id.supportBtn, "field 'supportBtn'", SupportBouttonView.class);
        supportBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToSupport();
            }
        });
    }

    @Override
    public void unbind() {
        EventDetailsActivity target = this.target;
        // Rejects a second call rather than working on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.accomodationBtn = null;
        target.carpolingBtn = null;
        target.surveyBtn = null;
        target.reviewBtn = null;
        target.optionBtns = null;
        target.supportBtn = null;

        // The listeners are anonymous classes that capture the activity, so they are detached
        // before the view references are dropped.
        accomodationBtnView.setOnClickListener(null);
        accomodationBtnView = null;
        carpolingBtnView.setOnClickListener(null);
        carpolingBtnView = null;
        surveyBtnView.setOnClickListener(null);
        surveyBtnView = null;
        reviewBtnView.setOnClickListener(null);
        reviewBtnView = null;
        supportBtnView.setOnClickListener(null);
        supportBtnView = null;
    }
}
