/*
 * Shows the topics from AppData.settings as a sticky-header list inside a swipe layout. The swipe
 * load and refresh listeners only post runnables that stop their spinners after one second, so a
 * swipe fetches no data. Header clicks go to the header listeners. The static refreshAdapter lets
 * other code redraw the list.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratix.store.AppData;
import com.norratix.store.adapter.StickyTopicAdapter;
import com.norratix.store.widgets.common.stickylistheaders.StickyListHeadersListView;
import com.norratix.store.widgets.common.swipe.SwipeMode;
import com.norratix.store.widgets.common.swipe.SwipeRefreshLayout;

import java.util.ArrayList;

public class TopicListFragment extends BaseFragment {
    /**
     * The adapter is static, so it holds the adapter of the most recently created view, and
     * refreshAdapter redraws that one. It stays null until the first onCreateView.
     */
    private static StickyTopicAdapter adapter;
    private StickyListHeadersListView headerListView;
    private View rootView;
    SwipeRefreshLayout swipeLayout;

    public static void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The given number is stored under "section_number" in the fragment arguments.
     */
    public static TopicListFragment newInstance(int i) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The layout is inflated without a parent, so the layout params of the XML root are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_topic_list, null);
        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.topic_swipe_layout);
        swipeLayout.setMode(SwipeMode.PULL_FROM_END);
        swipeLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeLayout.setOnLoadListener(new TopicListLoadListener(this));
        swipeLayout.setOnRefreshListener(new TopicListRefreshListener(this));
        headerListView = (StickyListHeadersListView) rootView.findViewById(R.id.topic_header_list);
        headerListView.setAreHeadersSticky(true);
        headerListView.setDrawingListUnderStickyHeader(true);
        android.support.v4.app.FragmentActivity activity = i();
        // The returned instance is not used; the call only comes before the static settings field
        // is read.
        AppData.getInstance();
        ArrayList list = AppData.settings.getTopics();
        adapter = new StickyTopicAdapter(activity, list);
        headerListView.setAdapter(adapter);
        headerListView.setOnHeaderClickListener(new HeaderDetailClickListener(this));
        headerListView.setOnHeaderClickListener(new HeaderTypeClickListener(this));
        return rootView;
    }
}
