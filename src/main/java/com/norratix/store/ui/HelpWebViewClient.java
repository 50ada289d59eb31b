/*
 * Keeps every link in the same WebView: the URL is loaded here and true is returned, so no other
 * app opens it.
 */
package com.norratix.store.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

    final HelpActivity activity;

    HelpWebViewClient(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
