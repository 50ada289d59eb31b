/*
 * Runs a search when the keyboard's search action fires. The activity's keyword is URL-encoded as
 * UTF-8 in place, previous results are cleared, and searchKeyword is called. An empty keyword
 * shows a toast instead. Returning false leaves the event to default handling.
 */
package com.norratix.store.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                // The encoded text replaces activity.keyword, so "red watch" becomes "red+watch",
                // and that form is what searchKeyword receives.
                activity.keyword = URLEncoder.encode(activity.keyword, "Utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(activity.keyword)) {
                activity.results.clear();
                SearchActivity.searchKeyword(activity, activity.keyword);
            } else {
                Toast.makeText(activity, "not support empty key word!", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

}
