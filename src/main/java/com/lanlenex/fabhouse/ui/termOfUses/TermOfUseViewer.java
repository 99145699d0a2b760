package com.lanlenex.fabhouse.ui.termOfUses;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.ui.base.BaseActivity;
import com.lanlenex.fabhouse.utils.AppConstants;

/**
 * Shows one document of the server in a WebView. The extra "TARGET_URL" is its path relative to
 * the base URL, e.g. "docs/general-terms-and-conditions.html".
 */
public class TermOfUseViewer extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_of_use_viewer);
        webView = findViewById(R.id.webView);
        // Links inside the document open in the same WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConstants.getBaseURL() + getIntent().getStringExtra("TARGET_URL"));
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    @Override
    public void setUp() {

    }
}
