package com.norratix.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norratix.store.R;
import com.norratix.store.adapter.FavoriteFaceListAdapter;
import com.norratix.store.model.FacerGroup;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * One grid page showing a FacerGroup's faces. Further pages are requested through pageLoader.
 */
public class FacerPageHolder extends BaseFragment implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener{
	
	private static String EMPTY_TEXT = "";
	/** 跳转监听器 */
	FacerListener pageLoader;
	/** 数据来源 */
	FacerGroup dataSource;
	/** 选择刷新 */
	PullToRefreshGridView gridView = null;
	/** 列表适配器 */
	FavoriteFaceListAdapter adapter = null;
	/** 是否有更多数据 */
	boolean hasMore = true;
	/** 搜索关键字 */
	private String keyword = EMPTY_TEXT;
	/** 排序方式 */
	String sortOrder = FacerListFragment.filterType;
	/** 主题名称 */
	String category = "all";
	/** 网络连接失败 */
	boolean networkError = false;
	/** 当前页 */
	int pageIndex = 1;
	private FrameLayout emptyView;

	/**
	 * 绑定控件
	 * @param view
	 */
	private void bindViews(View view){
		gridView = (PullToRefreshGridView) view.findViewById(R.id.face_grid_view);
		// setGroup must be called before the view is created. The adapter shares the group's
		// face list, so call refresh after that list changes.
		adapter = new FavoriteFaceListAdapter(i(), dataSource.getFaces());
		gridView.setAdapter(adapter);
		emptyView = (FrameLayout)view.findViewById(R.id.empty_loading_view);
		emptyView.setVisibility(View.GONE);
		gridView.setOnRefreshListener(new FacerPageRefreshListener(this));
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
	
	/**
	 * Loads nothing itself; data arrives through setGroup.
	 */
	@Override
	protected void loadData() {
		
	}

	/**
	 * 创建
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent.
		View view = inflater.inflate(R.layout.row_facer_list, null);
		bindViews(view);
		return view;
	}
	
	/**
	 * 刷新界面
	 */
	public void refresh() {
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置数据源
	 */
	public void setGroup(FacerGroup faceGroup){
		this.dataSource = faceGroup;
	}

	/**
	 * 设置跳转监听器
	 * @param pageLoader
	 */
	public void setListener(FacerListener pageLoader){
		this.pageLoader = pageLoader;
	}

	public FacerGroup getData() {
		return dataSource;
	}

	/** A page has arrived: the next pull-up may ask for one more. */
	public void setLoaded(boolean loaded){
		this.hasMore = loaded;
	}

	public void setNoMore(boolean noMore){
		this.hasMore = !noMore;
	}

	public void setNetworkError(boolean networkError) {
		this.networkError = networkError;
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}

	/**
	 * Left empty: the page takes no action on these callbacks.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		
		
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		
		
	}

	@Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult arg0) {
		
		
	}

}
