/*
 * Presenter type for EventDetailsMvpView views, adding nothing to MvpPresenter.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.eventDetailsMain;

import com.lanlenex.fabhouse.ui.base.MvpPresenter;

public interface EventDetailsMvpPresenter<V extends EventDetailsMvpView> extends MvpPresenter<V> {


}
