/*
 * Each change of the typed text is trimmed into keyword, and CommunitySearchEditorListener handles
 * the editor action. search shows the loading view and requests one page, with
 * CommunitySearchCallback as the callback. parseSearchResult turns the answer into rows and swaps
 * them into searchResults, the list CommunityAdapter already shows, so showSearchResult only has
 * to redraw.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norratix.store.R;
import com.norratix.store.adapter.CommunityAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.community.SearchItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Searches the community's posts by a keyword typed in the bar (the keyboard's search key); the
 * posts whose title or text holds it are listed as on a board, and a row opens the post.
 */
public class CommunitySearchActivity extends DownloadNotificationActivity {
    /**
     * A trimmed copy of the input, updated on every text change.
     */
    String keyword = "";
    /**
     * Shared with the adapter; each parsed answer replaces its whole contents.
     */
    ArrayList searchResults = new ArrayList();
    View loadingView;
    ListView resultList;
    CommunityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
        loadingView = findViewById(R.id.loadingView);
        resultList = (ListView) findViewById(R.id.community_search_list);
        adapter = new CommunityAdapter(this, searchResults, "");
        resultList.setAdapter(adapter);
        EditText input = (EditText) findViewById(R.id.community_search_input);
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only stores the text; no search starts until the editor action.
                keyword = s.toString().trim();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener(new CommunitySearchEditorListener(this));
    }

    /**
     * The first page of posts matching the (already encoded) key, 12 a page.
     */
    final void search(String key) {
        loadingView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Always page 1 with 12 rows, so this screen never requests later pages.
        ApiRequests.getJson(this, TopicUrls.getTopicListUrl(key, 1, 12, 0), new CommunitySearchCallback(this));
    }

    /**
     * The rows of a list answer, as post rows (type 2, which show the pictures too).
     */
    final ArrayList parseSearchResult(JSONObject json) throws JSONException {
        // A non-zero "code" gives null and keeps the previous results.
        if (json.optInt("code") != 0) return null;
        // A missing "data" object throws JSONException to the caller, while a missing "items"
        // array only gives an empty result.
        JSONArray items = json.getJSONObject("data").optJSONArray("items");
        ArrayList found = new ArrayList();
        for (int n = 0; items != null && n < items.length(); n++) {
            SearchItem item = SearchItem.fromJson(items.optJSONObject(n));
            item.setType(2);
            found.add(item);
        }
        // The list is replaced only after parsing finishes, and an empty result still clears the
        // rows shown before.
        searchResults.clear();
        searchResults.addAll(found);
        return found;
    }

    final void showSearchResult() {
        // The adapter already holds searchResults, so a redraw is all that is needed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and still passes the item on to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
