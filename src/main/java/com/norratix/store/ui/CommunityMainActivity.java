/*
 * Shows a paged list of community posts for one category. The first page is a header object
 * followed by its posts, and later pages are appended. refresh and loadMore only set isLoadMore
 * and then share requestPosts, whose URL builder resets pageIndex to 1 for a refresh.
 * parseFirstPage replaces the shared items list, parseNextPage merges into it, and
 * CommunityAdapter is built on the same list. A receiver for the login and exit-user broadcasts
 * lives from onCreate to onDestroy, and the add menu item opens PostEditActivity for the current
 * category.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.adapter.CommunityAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.community.ForumHeader;
import com.norratix.store.model.community.SearchItem;
import com.norratix.store.utils.PrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityMainActivity extends android.support.v7.app.AppCompatActivity {

	/**
	 * Holds the header followed by its posts; shared with the adapter and changed by both parse
	 * methods.
	 */
	ArrayList items = new ArrayList();
	View footerView;
	TextView footerTextView;
    ImageView publishButton;
    /**
     * Static, so it belongs to the class rather than one instance and refers to the button of the
     * most recently created activity.
     */
    public static ImageView refreshButton;
	ListView listView;
	Animation refreshAnimation;
    View loadingView;
	CommunityAdapter adapter;
    CommunityUserReceiver userReceiver;
	int categoryId = 0;
	/**
	 * 1-based; buildPostListUrl resets it to 1 for a refresh and sends it unchanged when loading
	 * more.
	 */
	int pageIndex = 1;
    boolean loaded = false;
    boolean noMore = false;
    public boolean isRefreshing = false;
    boolean isLoading = false;
	boolean isLoadMore = false;
    String title = "";
    int totalCount = 0;

    /**
     * Returns null when the response is null, its code is not 0, or parsing throws. Example: a
     * header with posts of 0 and 4 images leaves items as [header type 1, post type 2, post type
     * 3].
     */
    ArrayList parseFirstPage(JSONObject items) {
        if (items == null || items.optInt("code") != 0) return null;
        try {
            ForumHeader header = ForumHeader.fromJson(items);
            header.setType(1);
            ArrayList headerList = header.getItems();
            for (int i = 0; i < headerList.size(); i++) {
                SearchItem localItem = (SearchItem) headerList.get(i);
                if (localItem.getTopic().getImageCount() > 0) {
                    localItem.setType(3);
                } else {
                    localItem.setType(2);
                }
            }
            // Cleared only after the header and all its posts are typed, so a parse failure leaves
            // the previous list intact.
            this.items.clear();
            this.items.add(header);
            this.items.addAll(headerList);
            return this.items;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * A null view or adapter counts as not visible. With 13 rows, a last visible position of 12
	 * returns true.
	 */
	boolean isLastItemVisible(AbsListView paramAbsListView) {
		return (paramAbsListView == null) || (paramAbsListView.getAdapter() == null) ? false : paramAbsListView.getLastVisiblePosition() == paramAbsListView.getAdapter().getCount() - 1;
	}

    /**
     * Returns null for a null response, a nonzero code or missing data; otherwise records count
     * and types each item as parseFirstPage does.
     */
    ArrayList parseNextPage(JSONObject items) {
        if (items == null|| items.optInt("code") != 0) return null;
        JSONObject localJSONObject = items.optJSONObject("data");
        if (localJSONObject == null) return null;
        this.totalCount = localJSONObject.optInt("count", 0);
        JSONArray localJSONArray = localJSONObject.optJSONArray("items");
        for (int i = 0; i < localJSONArray.length(); i++) {
            SearchItem localItem = SearchItem.fromJson(localJSONArray.optJSONObject(i));
            if (localItem.getTopic().getImageCount() > 0) {
                localItem.setType(3);
            } else {
                localItem.setType(2);
            }
            // An item already present, by equals, is moved to the end rather than duplicated.
            // Example: with [header, A, B], a page holding A gives [header, B, A].
            if (this.items.contains(localItem)) {
                this.items.remove(localItem);
                this.items.add(localItem);
            } else {
                this.items.add(localItem);
            }
        }
        return this.items;
    }

	private void readIntentExtras() {
        Intent i = getIntent();
        if (i == null) return;
        categoryId = i.getIntExtra("id", 0);
        // title stays null when the extra is absent and is passed as is to the toolbar and the
        // adapter.
        title = i.getStringExtra("title");
	}

	private void initFooter() {
		// Inflated without a parent and not attached to the list by this method.
		footerView = getLayoutInflater().inflate(R.layout.footer_refresh, null);
		footerTextView = (TextView) footerView.findViewById(R.id.footerMessage);
	}

    private void initPostList() {
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        loadingView = findViewById(R.id.loadingView);
        listView = (ListView) findViewById(R.id.postListView);
        publishButton = (ImageView) findViewById(R.id.btnTop);
        refreshButton = (ImageView)findViewById(R.id.btnPullRefresh);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        adapter = new CommunityAdapter(this, items, title);
        initFooter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MainScrollListener(this));
    }

	final void requestPosts() {
        // Set before the URL is built and the request is sent.
        isLoading = true;
        String url = buildPostListUrl();
        ApiRequests.getJson(this, url, new MainLoadCallback(this));
	}

    final void refresh() {
        // refresh and loadMore differ only in this flag, which buildPostListUrl reads to choose
        // the URL.
        isLoadMore = false;
        requestPosts();
    }

    final void loadMore() {
        isLoadMore = true;
        requestPosts();
    }

    final void loadUserPosts() {
        // An empty user id is passed when none is stored; the reply goes to MainDataCallback.
        String userId = PrefUtils.getString(this, "userid", "");
        String url = TopicUrls.getSignInUrl(userId, "");
        ApiRequests.getJson(this, url, new MainDataCallback(this));
    }

    /**
     * A refresh uses the data-list URL with the user id ("0" when the preference is empty) from
     * page 1. A load more uses the topic-list URL with the current pageIndex and no user id. Both
     * pass 12 and categoryId.
     */
    public String buildPostListUrl() {
        if (isLoadMore) {
            return TopicUrls.getTopicListUrl("", pageIndex, 12, categoryId);
        } else {
            // Resetting here, rather than in refresh, means every refresh request starts from page
            // 1.
            pageIndex = 1;
            String userId = PrefUtils.getString(this, "userid", "0");
            return TopicUrls.getDataListUrl(TextUtils.isEmpty(userId) ? "0" : userId, pageIndex, 12, categoryId);
        }
    }

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_community_main);
        readIntentExtras();
		Toolbar localToolbar = (Toolbar)findViewById(R.id.mainToolbar);
		setSupportActionBar(localToolbar);
		localToolbar.setTitle(title);
		localToolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
		setSupportActionBar(localToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
		initPostList();
        requestPosts();
        // Registered after the first request is sent; onDestroy unregisters it only when it is
        // non-null.
        userReceiver = new CommunityUserReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.action.save.exit.user");
        localIntentFilter.addAction("com.action.login.success");
        registerReceiver(userReceiver, localIntentFilter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		getMenuInflater().inflate(R.menu.menu_community, paramMenu);
		return true;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.userReceiver != null) unregisterReceiver(this.userReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        switch (paramMenuItem.getItemId()) {
            case R.id.action_add:
                Intent i = new Intent(this, PostEditActivity.class);
                // Passes the current category to the editor as fid.
                i.putExtra("fid", categoryId);
                startActivity(i);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
