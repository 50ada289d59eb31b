/*
 * Starts a community search when the keyboard's search action fires: the keyword stored on the
 * activity is URL-encoded, checked for emptiness, and either sent to search() after old results
 * are cleared or answered with a hint toast.
 */
package com.norratix.store.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CommunitySearchEditorListener implements TextView.OnEditorActionListener
{
    CommunitySearchEditorListener(CommunitySearchActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public boolean onEditorAction(TextView view,int actionId , KeyEvent keyEvent){
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            // Falls back to the raw keyword if encoding throws, so search() still gets a value.
            String key = activity.keyword;
            try
            {
                // The search call takes the keyword's URL-encoded UTF-8 form; the typed keyword is
                // kept as it is for the next search.
                key = URLEncoder.encode(activity.keyword, "Utf-8");

            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // Emptiness is judged on the raw keyword, not on the encoded one.
            if (!TextUtils.isEmpty(activity.keyword))
            {
                activity.searchResults.clear();
                activity.search(key);
            } else {
               Toast.makeText(activity, (int) R.string.search_hint,Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false leaves the action unconsumed, so the text view's default handling still
        // runs.
        return false;
    }

    final CommunitySearchActivity activity;
}
