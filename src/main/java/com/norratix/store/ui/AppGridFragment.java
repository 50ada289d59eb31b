/*
 * setItems and setPageLoader must run before the view is built. onCreateView then binds the
 * adapter to that list. When the user pulls up, AppGridRefreshListener reads items, typeId,
 * needLoad and noMoreData straight from these fields. Rows added to the list show only after
 * notifyAdapter. setNoMoreData(true) stops paging until it is set back.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratix.store.R;
import com.norratix.store.adapter.AppGridAdapter;
import com.norratix.store.model.AppInfo;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

/**
 * Grid of one category's apps. Paging is left to pageLoader, which AppGridRefreshListener calls on
 * pull-up.
 */
public class AppGridFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Called with typeId and pageIndex. While it is null, pull-up requests nothing.
     */
    PairCallback pageLoader;
    PullToRefreshGridView gridView;
    /**
     * The list the adapter shows. Its size is also read to work out the next page.
     */
    List items;
    private AppGridAdapter adapter;
    /**
     * Category of the first item. It stays 0 until setItems gets a non-empty list.
     */
    int typeId;
    /**
     * needLoad allows one page request at a time. It is cleared after a request and set again only
     * through setNeedLoad.
     */
    boolean needLoad = true;
    /**
     * Once true, pull-up shows a toast and requests nothing.
     */
    boolean noMoreData = false;
    /**
     * Recomputed from the item count on every pull-up; this value is only the start.
     */
    int pageIndex = 1;
    private View loadingView;

    private void initViews(View root) {
        loadingView = root.findViewById(R.id.loadingView);
        // Hidden at once; nothing in this class shows it again.
        loadingView.setVisibility(View.GONE);
        gridView = (PullToRefreshGridView) root.findViewById(R.id.grid_discount);

        // The adapter is built with whatever list items refers to at this moment, so setItems must
        // run before the view is created.
        adapter = new AppGridAdapter(getActivity(), items);
        gridView.setAdapter(adapter);
        gridView.setOnRefreshListener(new AppGridRefreshListener(this));
        // Image loading pauses during a fling and continues during an ordinary scroll.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }

    public List getItems() {
        return items;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout params of the layout's root are not applied.
        View root = inflater.inflate(R.layout.product_grid, null);
        initViews(root);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing until onCreateView has built the adapter.
     */
    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The connection callbacks do nothing.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
    }

    public void setPageLoader(PairCallback pageLoader) {
        this.pageLoader = pageLoader;
    }

    /**
     * typeId comes from the first item's category. A null or empty list keeps the previous typeId.
     * Elements must be AppInfo.
     */
    public void setItems(List items) {
        this.items = items;
        if (items != null && items.size() > 0) {
            AppInfo appInfo = (AppInfo) items.get(0);
            typeId = appInfo.getCategoryId();
        }
    }

    @Override
    protected void loadData() {
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    public void setNoMoreData(boolean value) {
        this.noMoreData = value;
    }

}
