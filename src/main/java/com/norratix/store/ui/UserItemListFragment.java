/*
 * Fragment that lists topic summaries for the signed-in user, 12 per page. requestPage builds the
 * URL from the stored "userid" and pageIndex, and UserItemListRequestCallback passes the answer to
 * UserItemListLoadTask. That task calls parseItems, which appends new entries to the items list
 * the adapter displays. isLoading, pageIndex, totalCount and items are shared with
 * UserItemListScrollListener and the load task. A connectivity receiver is registered when the
 * view is created and unregistered in onDestroy.
 */
package com.norratix.store.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.community.TopicSummary;
import com.norratix.store.utils.PrefUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserItemListFragment extends BaseFragment {

	View emptyView;
	View loadingView;
	ListView listView;
	com.norratix.store.adapter.TopicSummaryAdapter adapter;

	/**
	 * startLoading and the scroll listener both check this flag before calling requestPage, which
	 * keeps requests from overlapping.
	 */
	boolean isLoading = false;
	/**
	 * Total reported by the server. The scroll listener asks for another page only while this
	 * exceeds items.size().
	 */
	int totalCount;
	ArrayList items = new ArrayList();

	/**
	 * Pages start at 1, and the scroll listener increments the index before a follow-up request.
	 */
	int pageIndex = 1;
	private boolean hasNoMore = false;
	Handler handler = new ListFragmentHandler(this);

	private String userId;

	private UserItemNetworkReceiver receiver;

	@Override
	protected void loadData() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// receiver is still null if onCreateView never ran, so no unregister is attempted then.
		if (this.receiver != null) {
			this.i().unregisterReceiver(this.receiver);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_community_item_list, null);
		bindViews(rootView);

		adapter = new com.norratix.store.adapter.TopicSummaryAdapter(i(), items);
		listView.setAdapter(adapter);
		adapter.setEditMode(false);

		registerNetworkReceiver();
		return rootView;
	}

	public void bindViews(View rootView) {
		emptyView = rootView.findViewById(R.id.empty_view);
		loadingView = rootView.findViewById(R.id.loading_view);
		listView = (ListView)rootView.findViewById(R.id.list_view);
		listView.setOnScrollListener(new UserItemListScrollListener(this));
	}

	public void registerNetworkReceiver() {
		receiver = new UserItemNetworkReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		i().registerReceiver(receiver, filter);
	}

	public void startLoading() {
		if (!isLoading) {
			// emptyView is made visible before the request; UserItemListLoadTask hides it again
			// when the answer is shown.
			emptyView.setVisibility(View.VISIBLE);
			requestPage();
		}
	}

	public void hideLoading() {
		emptyView.setVisibility(View.GONE);
	}

	public String buildRequestUrl() {
		// userId is re-read from preferences on each build and is "" when none is stored. The 12
		// is the page size sent in the URL.
		userId = PrefUtils.getString(i(), "userid", "");
		return TopicUrls.getMessageListUrl(userId, pageIndex, 12);
	}

	public ArrayList parseItems(JSONObject json) {
		// A missing "code" reads as 0 and passes this check. The keys here are lowercase.
		if (json != null && json.optInt("code") == 0) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// count defaults to 0 when absent, and then the scroll listener never requests
				// more.
				totalCount = data.optInt("count", 0);
				JSONArray array = data.optJSONArray("items");

				if (array != null && array.length() > 0) {
					hasNoMore = false;

					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.optJSONObject(i);
						TopicSummary communityItem = TopicSummary.fromJson(item);
						// Entries that compare equal to an existing one under TopicSummary.equals
						// are not added again.
						if (!items.contains(communityItem)) {
							items.add(communityItem);
						}
					}
				}
				else {
					// An empty page sets hasNoMore. Message 1 goes through the handler, and only
					// when nothing has been loaded at all.
					hasNoMore = true;
					if (items != null && items.size() <= 0) {
						handler.sendEmptyMessage(1);
					}
				}
				// The whole accumulated list is returned, not just this page, so the load task's
				// size check counts every loaded item.
				return items;
			}
		}
		// null is returned for a null json, a nonzero code or a missing "data" object.
		return null;
	}

	public void requestPage() {
		// Set before the request, and cleared by onEmpty or once the answer is parsed.
		isLoading = true;
		// buildRequestUrl runs twice, once for the log and once for the request, and each call
		// re-reads the stored user id.
		Log.e("com.norratix.store", buildRequestUrl());
		ApiRequests.getJson(i(), buildRequestUrl(), new UserItemListRequestCallback(this));
	}
}
