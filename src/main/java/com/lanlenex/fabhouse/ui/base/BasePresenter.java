package com.lanlenex.fabhouse.ui.base;

/**
 * Holds the attached view; presenters reach their screen only through getMvpView.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mMvpView;

    public BasePresenter() {
    }

    @Override
    public void onAttach(V mvpView) {
        mMvpView = mvpView;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
