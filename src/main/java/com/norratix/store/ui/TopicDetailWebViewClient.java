/*
 * Stops every link in the topic detail page from loading in the WebView. A url containing
 * "/norratix/app" instead opens MainActivity and closes the detail screen.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norratix.store.MainActivity;

class TopicDetailWebViewClient extends WebViewClient {
    final TopicDetailActivity activity;
    TopicDetailWebViewClient(TopicDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        if (s != null && s.contains("/norratix/app")) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        // Because true is returned for every url, all other links are consumed without loading.
        return true;
    }
}
