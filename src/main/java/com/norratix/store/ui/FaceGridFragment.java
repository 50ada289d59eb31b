/*
 * Shows a pull-to-refresh grid of FaceInfo items through FaceGridAdapter. Callers supply the list
 * with setItems and the paging state with setPage, setHasMore and setLoading. They call
 * refreshAdapter after the list changes so the grid redraws.
 */
package com.norratix.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norratix.store.R;
import com.norratix.store.adapter.FaceGridAdapter;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

/**
 * Grid page for one category's items. GridRefreshListener reads and writes its paging state (page,
 * hasMore, loading), and fetching goes through the GridLoader given to setLoader.
 */
public class FaceGridFragment extends BaseFragment implements
		GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

	PullToRefreshGridView gridView = null;
	FaceGridAdapter adapter = null;
	private FrameLayout emptyView;
	int categoryId;
	List items;
	GridLoader loader;
	boolean hasMore = true;
	private static String searchKeyword = "";
	private String lastKeyword = "";

	/**
	 * Copies FacerListFragment.filterType when the fragment is constructed. Later changes to that
	 * static field do not reach this instance.
	 */
	String sortType = FacerListFragment.filterType;
	String filterType = "all";

	boolean loading = false;

	/**
	 * 1-based page number. It is recomputed from the item count on each pull-up.
	 */
	int page = 1; 

	private void initViews(View rootView) {
		gridView = (PullToRefreshGridView) rootView.findViewById(R.id.pull_refresh_list);
		// The adapter is built from whatever items holds when the view is created. refreshAdapter
		// only notifies it.
		adapter = new FaceGridAdapter(i(),
				items);
		gridView.setAdapter(adapter);

		emptyView = (FrameLayout) rootView.findViewById(R.id.loading_layout);
		emptyView.setVisibility(View.GONE);

		gridView.setOnRefreshListener(new GridRefreshListener(this));
		// The two booleans are pauseOnScroll and pauseOnFling, so image loading goes on during an
		// ordinary scroll and pauses only during a fling.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
				false, true));  
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}

	public List getItems() {
		return items;
	}

	public int getCategoryId() {
		return categoryId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup scrollView,
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment attaches the returned view after onCreateView.
		View rootView = inflater.inflate(R.layout.fragment_grid_product, null);

		initViews(rootView);

		return rootView;
	}

	public void refreshAdapter() {
		// Before onCreateView the adapter is null and the call does nothing.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setLoader(GridLoader loader) {
		this.loader = loader;
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onConnected(Bundle arg0) {


	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
	}

	/**
	 * categoryId comes from the first element, so the list is expected to hold FaceInfo items. A
	 * null or empty list leaves the previous categoryId unchanged.
	 */
	public void setItems(List items) {
		this.items = items;
		if (items != null && items.size() > 0) {
			FaceInfo faceInfo = (FaceInfo) items.get(0);
			categoryId = faceInfo.getCategoryId();
		}
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setPage(int page) {
		this.page = page;

	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

}
