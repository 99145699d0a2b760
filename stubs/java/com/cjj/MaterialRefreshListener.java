// Stand-in for com.cjj MaterialRefreshListener (the MaterialRefreshLayout library), which no registry here
// serves.
package com.cjj;

/**
 * Receives the pull-to-refresh and load-more gestures of a MaterialRefreshLayout.
 */
public abstract class MaterialRefreshListener {

    /** The list was pulled down; end with finishRefresh. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The list was pushed up past its end while load-more is on; end with finishRefreshLoadMore. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        // Nothing more to load unless overridden, so the indicator stops at once.
        materialRefreshLayout.finishRefreshLoadMore();
    }
}
