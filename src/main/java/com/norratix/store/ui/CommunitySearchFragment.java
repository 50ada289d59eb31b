/*
 * Shows a paged list of topic summaries. startLoading() sets the loading flag and requests the
 * current page; CommunitySearchLoadCallback passes the answer to CommunityLoadTask, which calls
 * parseItems() and refreshes the adapter. parseItems() appends to the single list the adapter
 * shows and records the server's count. The scroll listener compares that count with the list to
 * decide whether another page exists.
 */
package com.norratix.store.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import com.norratix.store.R;
import com.norratix.store.adapter.TopicSummaryAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.community.TopicSummary;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommunitySearchFragment extends BaseFragment
{
    /**
     * Starts at page 1 with an empty list; this list object is the one the adapter wraps.
     */
    public CommunitySearchFragment()
    {
        loading = false;
        items = new ArrayList();
        page = 1;
        hasNoMore = false;
        // parseItems reaches the views through this handler.
        handler = new CommunitySearchHandler(this);
    }

    @Override
    protected void loadData()
    {
    }

    public void refresh()
    {
        // While a load is in flight refresh() does nothing, so it never starts a second page
        // request.
        if (!loading)
        {
            loadingView.setVisibility(View.VISIBLE);
            startLoading();
        }
    }

    public void startLoading()
    {
        // Set before the request. CommunityLoadTask clears it when the answer is in.
        loading = true;
        ApiRequests.getJson(i(), buildPageUrl(), new CommunitySearchLoadCallback(this));
    }

    public void hideLoading()
    {
        loadingView.setVisibility(View.GONE);
    }

    public String buildPageUrl()
    {
        // Built from the current page, so callers change page before startLoading().
        return TopicUrls.getSystemMessageUrl(page, 12);
    }

    public ArrayList parseItems(JSONObject jsonObject)
    {

        // A missing object, a non-zero code or a missing data object returns null without touching
        // the list; CommunityLoadTask then only hides the loading view.
        if (jsonObject == null || jsonObject.optInt("code") != 0){
            return null;
        }
        else{
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null){
                return null;
            }
            else{
                // Server total, compared with items.size() by the scroll listener to stop paging.
                totalCount = data.optInt("count", 0);
                JSONArray jsonarray = data.optJSONArray("items");
                if (jsonarray != null && jsonarray.length() > 0){
                    hasNoMore = false;
                    for (int i = 0; i < jsonarray.length(); i++)
                    {
                        TopicSummary communityItem = TopicSummary.fromJson(jsonarray.optJSONObject(i));
                        // Items already held, by TopicSummary equality, are skipped, so a page
                        // fetched twice does not repeat rows.
                        if (!items.contains(communityItem))
                            items.add(communityItem);
                    }

                } else{
                    hasNoMore = true;
                    // The empty view appears only if no earlier page added rows; an empty later
                    // page just marks the end.
                    if (items == null || items.size() <= 0)
                    {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
        // Returns the whole accumulated list, e.g. after two pages it holds the rows of both,
        // minus duplicates.
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.activity_community_list, null);
        bindViews(view);
        // The adapter wraps items directly, so rows appended by parseItems() show once
        // notifyDataSetChanged() runs.
        itemAdapter = new TopicSummaryAdapter(i(), items);
        listView.setAdapter(itemAdapter);
        itemAdapter.setEditMode(true);
        registerConnectivityReceiver();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (connectivityReceiver != null)
            i().unregisterReceiver(connectivityReceiver);
    }

    public void registerConnectivityReceiver()
    {
        connectivityReceiver = new CommunitySearchNetworkReceiver(this);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the host here and unregistered in onDestroy().
        i().registerReceiver(connectivityReceiver, intentfilter);
    }

    public void bindViews(View view)
    {
        loadingView = view.findViewById(R.id.layout_refresh);
        emptyView = view.findViewById(R.id.layout_empty);
        listView = (ListView)view.findViewById(R.id.list_view);
        listView.setOnScrollListener(new CommunitySearchScrollListener(this));
    }

    ListView listView;
    TopicSummaryAdapter itemAdapter;
    boolean loading;
    ArrayList items;
    View loadingView;
    View emptyView;
    int page;
    int totalCount;
    private boolean hasNoMore;
    private CommunitySearchNetworkReceiver connectivityReceiver;
    Handler handler;
}
