/*
 * Shows a user's private letters in a paged list that grows as the user scrolls. requestPage marks
 * the fragment as loading and fetches a page of 12 through ApiRequests. ReplyListCallback hands
 * the JSON to ReplyParseTask, which calls parseItems, refreshes the adapter and clears loading.
 * parseItems merges new letters into the shared items list and sorts it newest first; when nothing
 * at all has arrived, it has FragmentHandler show the empty view. ReplyListScrollListener advances
 * page and calls requestPage when the last row is reached.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import com.norratix.store.adapter.PrivateLetterAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.PrefUtils;

public class ReplyListFragment extends BaseFragment {
    PrivateLetterAdapter adapter;
    View emptyView;
    /**
     * parseItems sends message 1 through this handler to swap in the empty view.
     */
    Handler handler = new FragmentHandler(this);
    /**
     * The adapter is built over this same list, and parseItems fills and returns it.
     */
    ArrayList items = new ArrayList();
    ListView listView;
    View loadingView;
    /**
     * Guards against overlapping requests: loadIfIdle and ReplyListScrollListener check it before
     * calling requestPage.
     */
    boolean loading = false;
    /**
     * Set once a response carries no items.
     */
    private boolean endReached;
    private MessageReceiver mMessageReceiver;
    /**
     * One-based page number sent with each request; ReplyListScrollListener increments it before
     * asking for the next page.
     */
    int page = 1;
    /**
     * Total letter count from the server's count field, 0 when absent; paging stops once items
     * holds that many.
     */
    int totalCount;
    private String userId;

    final void requestPage() {
        // loading is set here and cleared in ReplyParseTask once the page is parsed.
        this.loading = true;
        ApiRequests.getJson(getActivity(), buildRequestUrl(), new ReplyListCallback(this));
    }

    private String buildRequestUrl() {
        // Read again on every request, with an empty id when none is stored.
        this.userId = PrefUtils.getString(getActivity(), "userid", "");
        // The page size of 12 is fixed here.
        return TopicUrls.getPrivateLetterListUrl(this.userId, this.page, 12);
    }

    private void registerMessageReceiver() {
        this.mMessageReceiver = new MessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("private_letter");
        getActivity().registerReceiver(this.mMessageReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only set by registerMessageReceiver in onCreateView, so this check skips
        // unregistering when no view was created.
        if (this.mMessageReceiver != null) {
            getActivity().unregisterReceiver(this.mMessageReceiver);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply_list, null);
        bindViews(view);
        this.adapter = new PrivateLetterAdapter(getActivity(), this.items);
        this.listView.setAdapter(this.adapter);
        registerMessageReceiver();
        return view;
    }

    public void loadIfIdle() {
        // Does nothing while a request is in flight, so repeated calls cannot stack requests.
        if (!this.loading) {
            this.loadingView.setVisibility(View.VISIBLE);
            requestPage();
        }
    }

    public void bindViews(View view) {
        this.listView = (ListView) view.findViewById(R.id.reply_list);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.loadingView = view.findViewById(R.id.loadingView);
        // Paging is driven by this listener, which calls requestPage when the last row is reached.
        this.listView.setOnScrollListener(new ReplyListScrollListener(this));
    }

    public void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }

    ArrayList parseItems(JSONObject json) {
        // This endpoint uses lowercase code and data keys; optInt gives 0 when code is absent, so
        // such a response passes.
        if (json == null || json.optInt("code") != 0) {
            return null;
        }
        JSONObject dataJson = json.optJSONObject("data");
        if (dataJson == null) {
            return null;
        }
        // Stored before the items check, so ReplyListScrollListener has a total even for an empty
        // page.
        this.totalCount = dataJson.optInt("count", 0);
        JSONArray itemsJson = dataJson.optJSONArray("items");
        if (itemsJson == null || itemsJson.length() <= 0) {
            // The empty view is shown only when no letters were loaded at all; an empty later page
            // keeps the existing list.
            this.endReached = true;
            if (this.items != null && this.items.size() <= 0) {
                // Sent through the handler, which shows the empty view.
                this.handler.sendEmptyMessage(1);
            }
        } else {
            for (int i = 0; i < itemsJson.length(); i++) {
                PrivateLetter letter = PrivateLetter.fromJson(itemsJson.optJSONObject(i));
                // Duplicates are found through equals and skipped, so a page fetched twice or
                // overlapping pages add no repeats.
                if (!this.items.contains(letter)) {
                    this.items.add(letter);
                }
            }
        }
        // The whole list is sorted again after each page, since a new page may hold letters older
        // or newer than earlier ones.
        sortItems(this.items);
        // The shared list is returned even for an empty page, so ReplyParseTask still refreshes
        // the adapter when earlier letters exist.
        return this.items;
    }

    private void sortItems(ArrayList items) {
        Collections.sort(items, new ReplyDateComparator(this));
    }
}
