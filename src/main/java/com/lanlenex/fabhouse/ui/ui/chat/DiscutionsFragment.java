/*
 * Shows the list of conversations. The fragment only supplies views, while DiscutionsPresenter
 * loads and fills them. onCreateView creates and attaches the presenter, starts its live refresh,
 * and then setUp wires pull-to-refresh and triggers the first load. onResume loads again, and
 * onDestroyView stops the live refresh. The getters expose the list, the refresh layout and the
 * empty-state views to the presenter through DiscutionsMvpView.
 */
package com.lanlenex.fabhouse.ui.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseFragment;
import com.parse.ParseUser;

public class DiscutionsFragment extends BaseFragment implements DiscutionsMvpView {

    @BindView(R.id.rvListChats)
    RecyclerView rvListChats;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refreshLayout;


    static final int POLL_INTERVAL = 10000;

    public static ParseUser targetUser;
    DiscutionsPresenter mPresenter;

    @BindView(R.id.no_data_view)
    ConstraintLayout no_data_view;
    @BindView(R.id.noDataTv)
    TextView noDataTv;

    public DiscutionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binding must come before setUp, which uses refreshLayout and rvListChats.
        ButterKnife.bind(this, view);
        mPresenter = new DiscutionsPresenter();
        mPresenter.onAttach(this);
        // The presenter is attached before any load so that it can reach this view's getters.
        mPresenter.liveRefresh();

        setUp(view);

        return view;
    }

    @Override
    protected void setUp(View view) {


        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh repeats the same loadDiscutionsList(0) call as the first load.
                mPresenter.loadDiscutionsList(0);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvListChats.setLayoutManager(linearLayoutManager);

        mPresenter.loadDiscutionsList(0);
    }

    @Override
    public RecyclerView getRvListChats() {
        return rvListChats;
    }

    @Override
    public ConstraintLayout getNoData() {
        return no_data_view;
    }

    @Override
    public TextView getNoDataTv() {
        return noDataTv;
    }

    @Override
    public MaterialRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // On first display this repeats the load already started from setUp.
        mPresenter.loadDiscutionsList(0);
    }

    @Override
    public void onDestroyView() {
        // The live refresh is stopped before the view is torn down, so it cannot touch views that
        // no longer exist.
        mPresenter.stopLiveRefresh();
        super.onDestroyView();
    }
}
