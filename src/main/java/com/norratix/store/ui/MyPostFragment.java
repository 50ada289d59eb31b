/*
 * Shows the user's posts in a pull-to-refresh grid and loads them one page at a time. loadPosts
 * requests the current page, and PostLoadCallback passes the JSON to LoadPostsTask. That task
 * parses the JSON with parsePosts and updates page, posts, noMoreData and loading. The adapter
 * reads the same posts list it was given, so notifyDataChanged is all that is needed after posts
 * are appended.
 */
package com.norratix.store.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratix.store.R;
import com.norratix.store.adapter.MyPostListAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.community.CommentUser;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPostFragment extends BaseFragment {

    PullToRefreshGridView gridView;

    private MyPostListAdapter adapter;

    /**
     * The next page to request, starting at 1; it is raised only after a non-empty page arrives.
     */
    int page = 1;
    boolean noMoreData = false;
    ArrayList posts = new ArrayList();
    /**
     * Stays true while a request is in flight, so PullRefreshListener does not start a second one;
     * LoadPostsTask clears it.
     */
    boolean loading = false;

    final void loadPosts() {
        loading = true;
        String url = AppUrls.getMyTopicListUrl(i(), PrefUtils.getUserId(i()), page);
        ApiRequests.getJson(i(), url, new PostLoadCallback(this));
    }


    /**
     * Returns null unless code is 0, and a missing code also counts as 0. Entries that
     * CommentUser.parse turns into null are skipped, so a page of 20 items with 2 unparsable ones
     * yields 18 posts.
     */
    ArrayList parsePosts(JSONObject json) {
        ArrayList results = null;
        if (json.optInt("code", 0) == 0) {
            JSONArray topics = json.optJSONObject("data").optJSONArray("items");
            results = new ArrayList();
            for (int i = 0; i < topics.length(); i++) {
                CommentUser user = CommentUser.parse(topics.optJSONObject(i));
                if (user != null) {
                    results.add(user);
                }
            }
        }
        return results;
    }

    private void registerNetworkReceiver() {
        receiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        i().registerReceiver(receiver, filter);
    }

    private NetworkChangeReceiver receiver;

    private void initAdapter() {
        adapter = new MyPostListAdapter(i(), posts);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new PullRefreshListener(this));
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }

    @Override
    protected void loadData() {
    }

    public void onShowHint() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_post, null);
        gridView = (PullToRefreshGridView) view.findViewById(R.id.grid_view);

        registerNetworkReceiver();
        initAdapter();
        return view;
    }

    public void refresh() {
        loadPosts();
    }
    /**
     * The adapter exists only after onCreateView, so a load that finishes earlier just updates the
     * list.
     */
    public void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            i().unregisterReceiver(receiver);
    }
}
