package com.lanlenex.fabhouse.ui.base;

/**
 * Base presenter contract. The three loaders below are declared here with empty defaults because
 * the event details and discussions presenters implement them while their own contracts add
 * nothing.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    /**
     * Loads the details of the current event.
     */
    default void getEventsDetails() {
    }

    /**
     * Loads the conversations list, skipping the first skip entries.
     */
    default void loadDiscutionsList(int skip) {
    }

    /**
     * Starts live updates of the conversations list.
     */
    default void liveRefresh() {
    }
}
