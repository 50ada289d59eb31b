/*
 * Drives HelpActivity's progress bar from the WebView's load progress, and enables the back and
 * forward buttons once loading nears completion.
 */
package com.norratix.store.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpChromeClient extends WebChromeClient {

    final HelpActivity activity;

    HelpChromeClient(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.progressBar.getVisibility() != View.VISIBLE) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setProgress(newProgress);
        // Above 90, the bar is hidden and navigation is enabled where history allows. Progress 95
        // hides it, and a later 100 re-shows it first and then hides it again. Buttons are only
        // ever enabled here, never disabled.
        if (newProgress > 90) {
            activity.progressBar.setVisibility(View.GONE);
            if (activity.webView.canGoBack()) {
                activity.backButton.setEnabled(true);
            }
            if (activity.webView.canGoForward()) {
                activity.forwardButton.setEnabled(true);
            }
        }
    }

}
