/*
 * Builds the news screen: it inflates fragment_news, binds its views with ButterKnife and hands
 * them to a NewsPresenter through the getters below. The presenter fills a category strip, an
 * article list and a pull-to-refresh layout with them. It is attached before setupRvNews runs
 * because setup reads the views back through this fragment at once. A photo-wall button is shown
 * only to users who are not guests.
 */
package com.lanlenex.fabhouse.ui.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.data.prefs.AppPreferencesHelper;
import com.lanlenex.fabhouse.ui.Main2Activity;
import com.lanlenex.fabhouse.ui.base.BaseFragment;
import com.lanlenex.fabhouse.ui.ui.photoWall.PhotoWallFragment;

public class NewsFragment extends BaseFragment implements NewsMvpView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rvPhotoWall)
    RecyclerView rvNews;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refresh;
    @BindView(R.id.no_news_view)
    ConstraintLayout no_news_view;
    @BindView(R.id.lastArticlsTv)
    TextView lastArticlsTv;
    @BindView(R.id.photoWallBtn)
    ConstraintLayout photoWallBtn;
    NewsPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // Binding must come before the presenter is created, since setupRvNews reads these fields
        // straight away and they are null until bound.
        ButterKnife.bind(this, view);
        mPresenter = new NewsPresenter();
        mPresenter.onAttach(this);
        mPresenter.setupRvNews();

        // The guest check reads the stored current user each time the view is created, so the
        // button follows whoever is signed in when the screen opens.
        if (AppPreferencesHelper.getCurrentUserInfo().isGuest())
            photoWallBtn.setVisibility(View.GONE);
        else
            photoWallBtn.setVisibility(View.VISIBLE);


        // A tap swaps in the photo-wall screen, checks its drawer menu item so the menu matches,
        // and calls vibilityBtnMenu(false) on the hosting activity.
        photoWallBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMainActivity().setFragment(new PhotoWallFragment());
                getMainActivity().menu.findItem(R.id.nav_photo_mur).setChecked(true);
                getMainActivity().vibilityBtnMenu(false);

            }
        });
        return view;
    }

    @Override
    protected void setUp(View view) {

    }

    /**
     * The cast holds only while the fragment is attached to a Main2Activity; getActivity returns
     * null once it is detached.
     */
    public Main2Activity getMainActivity() {
        return ((Main2Activity) getActivity());
    }

    @Override
    public RecyclerView getRvNews() {
        return rvNews;
    }

    @Override
    public MaterialRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public ConstraintLayout getNo_news_view() {
        return no_news_view;
    }

    @Override
    public TextView getLastArticlsTv() {
        return lastArticlsTv;
    }

    @Override
    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }
}
