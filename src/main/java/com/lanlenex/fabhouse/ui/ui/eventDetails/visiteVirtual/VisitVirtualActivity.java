/*
 * Shows a web page, whose address arrives in the launching intent's VR_URL extra, inside a WebView
 * and covers it with a loading overlay until the page finishes. The views are filled by
 * ButterKnife.bind, so onCreate must call setContentView first. The back button delegates to
 * onBackPressed.
 */
package com.lanlenex.fabhouse.ui.ui.eventDetails.visiteVirtual;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseActivity;

/**
 * Visualization of Virtual tour
 */
public class VisitVirtualActivity extends BaseActivity {

    /**
     * Returning false lets the WebView load each navigated link itself instead of handing it to
     * another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    @BindView(R.id.loadingView)
    ConstraintLayout loadingView;

    @BindView(R.id.webView)
    WebView wb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_virtual);
        ButterKnife.bind(this);

        // JavaScript is enabled, and the page is laid out at its own wide viewport and zoomed out
        // to fit, with pinch zoom available.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setBuiltInZoomControls(true);

        wb.setWebViewClient(new HelloWebViewClient());
        wb.loadUrl(getIntent().getStringExtra("VR_URL"));
        // Installed after loadUrl, this client replaces HelloWebViewClient and hides the overlay
        // once a page finishes loading.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setUp() {

    }


    @OnClick(R.id.btnBack)
    void finishActivityToBack(){
        onBackPressed();
    }
}
