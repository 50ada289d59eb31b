/*
 * Shows the community board list. onCreate sets a fixed toolbar title, binds a ForumListAdapter to
 * the posts list and sends one JSON request whose reply goes to CommunityBoardCallback. The
 * btnPublish view gets a SearchClickListener, and the home button finishes the activity.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.norratix.store.R;
import com.norratix.store.adapter.ForumListAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;

import java.util.ArrayList;

public class CommunityBoardActivity extends DownloadNotificationActivity {

    ListView boardList;
    /**
     * Starts empty and is handed to the adapter in onCreate.
     */
    ArrayList posts = new ArrayList();
    ForumListAdapter adapter;
    View refreshButton;
    View loadingView;

    private void initToolbar() {
        Toolbar localToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(localToolbar);
        // setSupportActionBar runs before and after the title is set; the getSupportActionBar
        // calls below need it to have run.
        localToolbar.setTitle("社区");
        localToolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        setSupportActionBar(localToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
    }

    private void loadBoards() {
        String url = TopicUrls.getForumListUrl();
        ApiRequests.getJson(this, url, new CommunityBoardCallback(this));
    }

    /**
     * Empty body, so calling it changes nothing.
     */
    final void refreshViews() {};

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        setContentView(R.layout.activity_community);
        initToolbar();
        this.refreshButton = findViewById(R.id.btnPublish);
        this.boardList = (ListView) findViewById(R.id.boardListView);
        this.loadingView = findViewById(R.id.loadingView);
        this.refreshButton.setOnClickListener(new SearchClickListener(this));
        this.adapter = new ForumListAdapter(this, this.posts);
        this.boardList.setAdapter(this.adapter);
        // The list and adapter are set up before the single request for this creation is sent.
        loadBoards();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
