package com.lanlenex.fabhouse.ui.termOfUses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanlenex.fabhouse.R;
import com.lanlenex.fabhouse.utils.AppConstants;
import com.lanlenex.fabhouse.utils.LocaleHelper;

/**
 * Drawer page with the terms of use of the server, in the app's language.
 */
public class TermOfUseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_term_of_use, container, false);
        WebView webView = root.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConstants.getBaseURL() + getPage(LocaleHelper.getLanguage(getContext()).equals("en")));
        return root;
    }

    /**
     * Path of the document under the base URL, the English one or the French one.
     */
    protected String getPage(boolean english) {
        return english ? "docs/general-terms-and-conditions.html" : "docs/conditions-generales.html";
    }
}
