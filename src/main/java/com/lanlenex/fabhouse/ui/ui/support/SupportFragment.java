/*
 * Lists support conversations in a pull-to-refresh list, leaving all data work to
 * SupportPresenter, which reaches the views through the SupportMvpView getters. The presenter is
 * created, attached and started on live updates when the view is built, and told to stop those
 * updates when the view is destroyed. The list reloads on setup, on every pull and on every
 * resume.
 */
package com.lanlenex.fabhouse.ui.ui.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseFragment;
import com.parse.ParseUser;

public class SupportFragment extends BaseFragment implements SupportMvpView {

    @BindView(R.id.rvListChats)
    RecyclerView rvListChats;

    @BindView(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    public static ParseUser targetUser;

    static final int POLL_INTERVAL = 10000;

    SupportPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_support, container, false);
        ButterKnife.bind(this, v);
        // The presenter must exist and be attached before setUp, whose refresh listener and
        // initial load both call it.
        mPresenter = new SupportPresenter();
        mPresenter.onAttach(this);
        mPresenter.liveRefresh();
        setUp(v);
        return v;
    }

    @Override
    protected void setUp(View view) {
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mPresenter.loadDiscutionsList();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvListChats.setLayoutManager(linearLayoutManager);
        mPresenter.loadDiscutionsList();
    }


    @Override
    public RecyclerView getRvListChats() {
        return rvListChats;
    }

    @Override
    public MaterialRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadDiscutionsList();

    }

    @Override
    public void onDestroyView() {
        // Ends the live subscription before the view goes away, so no later event starts a reload
        // against a destroyed view.
        mPresenter.stopLiveRefresh();
        super.onDestroyView();
    }

}
