// Stand-in for com.cjj MaterialRefreshLayout (the MaterialRefreshLayout library), which no registry here
// serves. Built on androidx SwipeRefreshLayout; it takes no XML attributes.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Wraps one scrolling child. Pulling down at the top calls the listener's onRefresh; pushing up
 * when the content cannot scroll further calls onRefreshLoadMore while load-more is on (it is on
 * until setLoadMore(false)). Both show the spinner until finishRefresh / finishRefreshLoadMore.
 */
public class MaterialRefreshLayout extends SwipeRefreshLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore = true;
    private boolean loadMoreAsked;
    private float downY;
    private final int touchSlop;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The child may be a container around the scrolling view, so its whole content is checked.
        setOnChildScrollUpCallback((parent, child) -> canScroll(this, -1));
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishRefreshLoadMore() {
        setRefreshing(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                loadMoreAsked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // One load-more per gesture, and none while a refresh or load-more is running.
                if (loadMore && listener != null && !loadMoreAsked && !isRefreshing()
                        && downY - ev.getY() > touchSlop && !canScroll(this, 1)) {
                    loadMoreAsked = true;
                    setRefreshing(true);
                    listener.onRefreshLoadMore(this);
                }
                break;
            default:
                break;
        }
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        // A pull far enough starts the spinner when the finger is lifted; the listener is told then.
        if (!wasRefreshing && isRefreshing() && listener != null)
            listener.onRefresh(this);
        return handled;
    }

    /** True when the view or a visible view inside it can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction))
            return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction))
                    return true;
            }
        }
        return false;
    }
}
