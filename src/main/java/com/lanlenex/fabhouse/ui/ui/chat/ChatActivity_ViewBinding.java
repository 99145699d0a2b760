/*
 * Connects the back button in ChatActivity's layout to finishActivityToBack through a debouncing
 * click listener and removes it on unbind. Binding fails if the layout has no btnBack view, and
 * unbinding twice throws.
 */
package com.lanlenex.fabhouse.ui.ui.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlenex.fabhouse.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    private View viewBtnBack;

    /**
     * Binds against the activity window's decor view, so the whole content hierarchy is searched
     * for btnBack.
     */
    public ChatActivity_ViewBinding(ChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Clearing the listener drops the anonymous listener's reference to the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
