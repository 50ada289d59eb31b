/*
 * Shows one news item and its replies. registerNetworkReceiver reads the key and title from the
 * launching intent, initToolbar shows that title, and loadData requests JSON with a
 * NewsDetailListener as the callback. parseCommunityData turns a response into a header row
 * followed by reply rows in the shared items list. buildUrl chooses between the first detail page
 * and a paged post URL according to loadMore.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.norratix.store.R;
import com.norratix.store.adapter.NewsCommentAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.community.CommunityItem;
import com.norratix.store.model.community.ReplyWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsDetailActivity extends DownloadNotificationActivity {

    NewsCommentAdapter commentAdapter;
    View loadingView;
    boolean loadMore = false;
    boolean cancelled = false;
    private CommunityItem headerItem;
    private int page = 1;
    private int pageSize = 10;
    private String key = "";
    private String title = "";
    /**
     * Holds the header item at index 0 followed by its replies; it is rebuilt in place by
     * parseCommunityData.
     */
    ArrayList items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // Must run before initToolbar, which reads the title set here.
        registerNetworkReceiver();
        initToolbar();
        initView();
        loadData();
    }

    /**
     * Returns items whenever jsonObject is non-null, including when code is not 0 or parsing
     * throws; in those cases the list keeps earlier contents. Returns null only for a null
     * jsonObject.
     */
    ArrayList parseCommunityData(JSONObject jsonObject) {
        ArrayList result = null;
        if (jsonObject != null) {
            int code = jsonObject.optInt("code");
            if (code == 0) {
                try {
                    this.headerItem = CommunityItem.parse(jsonObject);
                    // Type 1 marks the header row and type 2 marks each reply row.
                    headerItem.setType(1);
                    headerItem.prepare();

                    ArrayList temp = headerItem.getReplies();

                    for (int i = 0; i < temp.size(); i++) {
                        ReplyWrapper wrapper = (ReplyWrapper) temp.get(i);
                        if (wrapper != null) {
                            wrapper.setType(2);
                        }
                    }
                    // Cleared only after parsing succeeds, so an exception earlier leaves the
                    // previous rows in place.
                    items.clear();
                    items.add(this.headerItem);
                    items.addAll(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result = items;
        }
        return result;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.actionTextColor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_24dp);
    }

    private void initView() {
        loadingView = findViewById(R.id.fl_yh_sw_yy_yqb);
    }

    private void loadData() {
        String url = buildUrl();
        Log.e("", " ----community data---- url =" + url);
        // buildUrl is called a second time here; with loadMore false both calls reset page to 1
        // and give the same URL.
        ApiRequests.getJson(this, buildUrl(), new NewsDetailListener(this));

    }

    /**
     * Reads the key and title extras; an empty title falls back to the default string, while a
     * missing key leaves key null.
     */
    public void registerNetworkReceiver() {
        Intent intent = getIntent();
        if (intent != null) {
            key = intent.getStringExtra("key");
            title = intent.getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.yh_sw_xw_xq);
            }
        }

    }

    /**
     * With loadMore false, page is reset to 1 and the detail list URL is built from key. With
     * loadMore true, the post page URL is built from the constant arguments shown and the current
     * page.
     */
    public String buildUrl() {
        String result = "";
        if (loadMore) {
            result = TopicUrls.getPostPageUrl(67911, page, pageSize, 0, 0);
        } else {
            page = 1;
            result = TopicUrls.getNewsDetailListUrl(key, page, pageSize, 0);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
