/*
 * Hosts the announcements list screen. onCreateView inflates the layout and binds the three view
 * fields through ButterKnife. It then creates a presenter, attaches itself as that presenter's
 * view and asks it to set up the list. The presenter reaches the list, the pull-to-refresh layout
 * and the empty-state panel only through the three getters, so binding must finish before
 * setupRvNews runs.
 */
package com.lanlenex.fabhouse.ui.ui.announcements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseFragment;

public class AnnouncementsFragment extends BaseFragment implements AnnouncementsMvpView {
    @BindView(R.id.rvAnnouncement)
    RecyclerView rvAnnouncement;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    AnnouncementsPresenter mPresenter;
    @BindView(R.id.no_news_view)
    ConstraintLayout no_news_view;

    /**
     * Left empty; all setup for this screen happens in onCreateView.
     */
    @Override
    protected void setUp(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcements, container, false);
        ButterKnife.bind(this, view);
        // A new presenter is made on every onCreateView, so a recreated view starts with a fresh
        // presenter and its own empty list.
        mPresenter = new AnnouncementsPresenter();
        mPresenter.onAttach(this);
        mPresenter.setupRvNews();

        return view;
    }

    @Override
    public RecyclerView getRvAnnouncement() {
        return rvAnnouncement;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public ConstraintLayout getNo_news_view() {
        return no_news_view;
    }

}
