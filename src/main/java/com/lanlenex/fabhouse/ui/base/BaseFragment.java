package com.lanlenex.fabhouse.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlenex.fabhouse.utils.CommonUtils;

/**
 * Base of the screens hosted in a fragment. setUp runs once the view exists, so subclasses that
 * only build the view in onCreateView get their listeners and first load there.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    private ProgressDialog mProgressDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view);
    }

    @Override
    public void showLoading() {
        hideLoading();
        if (getContext() != null) {
            mProgressDialog = CommonUtils.showLoadingDialog(getContext());
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    protected abstract void setUp(View view);
}
