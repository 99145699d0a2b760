package com.lanlenex.fabhouse.ui.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.utils.CommonUtils;
import com.lanlenex.fabhouse.utils.LocaleHelper;

/**
 * Base of every activity: the stored language, a loading dialog, and an optional connectivity
 * receiver reporting to setNetworkBarreStatus.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private ProgressDialog mProgressDialog;
    private BroadcastReceiver mInternetCheckReceiver;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        hideLoading();
        mProgressDialog = CommonUtils.showLoadingDialog(this);
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Listens to connectivity changes until the activity is destroyed. Each change is reported
     * with the network type "wifi" or "mobile_data" (the type that changed when none is left).
     */
    protected void registerInternetCheckReceiver() {
        if (mInternetCheckReceiver != null) return;
        mInternetCheckReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean connected = activeNetwork != null && activeNetwork.isConnected();
                int type = connected ? activeNetwork.getType()
                        : intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI);
                String networkType = type == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile_data";
                String statusText = getString(connected ? R.string.network_connected_status
                        : R.string.network_disconnected_status);
                setNetworkBarreStatus(statusText, connected, networkType);
            }
        };
        registerReceiver(mInternetCheckReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Called on each connectivity change once registerInternetCheckReceiver ran; screens that
     * show the state override it.
     */
    public void setNetworkBarreStatus(String statusText, boolean state, String networkType) {
    }

    @Override
    protected void onDestroy() {
        if (mInternetCheckReceiver != null) {
            unregisterReceiver(mInternetCheckReceiver);
            mInternetCheckReceiver = null;
        }
        hideLoading();
        super.onDestroy();
    }

    public abstract void setUp();
}
