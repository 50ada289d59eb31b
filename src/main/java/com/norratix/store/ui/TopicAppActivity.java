package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.TopicAppListAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.TopicItem;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.widgets.common.pull.Mode;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicAppActivity extends DownloadNotificationActivity {
	ArrayList appList = new ArrayList();

	String requestUrl = "";
	int pageIndex = 1;

	int topicId = -1;
	private String title;

	TopicItem topic;
	private ImageView headerImage;
	ArrayList parseTopicApps(JSONObject json) {
		 if (json != null) {
			 int code = json.optInt("code", -1);
	            if (code == 0) {
	                JSONObject data = json.optJSONObject("data");
	                if (data != null) {
	                    JSONArray array = data.optJSONArray("items");
	                    if(array!=null && array.length()!=0){
	                    	 for (int i = 0; i < array.length(); i++) {
	 	                        AppInfo item = AppInfo.fromJson(array.optJSONObject(i));
	 	                        if (!AppData.getInstance().taskList.contains(item))
	 	                            AppData.getInstance().taskList.add(item);
	 	        	           StoreUtils.syncAppStates(this);
	 	        				if(!appList.contains(item))
	 	        					appList.add(item);
	 	                    }
	 	            	return appList;
	                    }
	                    
	                }
	            }	
		 }
		return null;
	}

    boolean isLoading;
    boolean noMoreData;
	TopicAppListAdapter adapter;
	View loadingView;
	PullToRefreshGridView pullListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_app);

        topicId = getIntent().getIntExtra("id", -1);
        topic = StoreUtils.findCityById(topicId);
        if(topic!=null){
        	 if (!TextUtils.isEmpty(topic.getTitle())) 
             	title = topic.getTitle();
        }
        registerNetworkReceiver();
		initViews();
		requestUrl = AppUrls.getSpecialAppsUrl(this, pageIndex, topicId);
		requestData();
	}

	private void registerNetworkReceiver() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(title);
		toolbar.setTitleTextColor(getResources().getColor(R.color.bg_body));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initViews() {
		headerImage = (ImageView) findViewById(R.id.iv_header);
		if(topic != null){
			String url ;
			if (TextUtils.isEmpty(topic.getBannerUrl())) {  
				url = topic.getIconUrl();
			}else{
				url = topic.getBannerUrl();
			}
			if (!TextUtils.isEmpty(url)) {
				AppContext.getInstance().getImageLoader().loadImage(url,headerImage);
			}else{
				headerImage.setVisibility(View.GONE);
			}
		}else{
			headerImage.setVisibility(View.GONE);
		}
		
		loadingView = findViewById(R.id.app_tuijian_listview_empty);
		pullListView = (PullToRefreshGridView) findViewById(R.id.rv_apps);
		adapter = new TopicAppListAdapter(this, appList);
		pullListView.setAdapter(adapter);
		pullListView.setMode(Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new TopicAppPullListener(this));

	}

	final void requestData() {
		isLoading = true;
        ApiRequests.getJson(this, requestUrl, new TopicAppRequestCallback(this));
	}

	private void refreshAdapter() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void queueTask(int index) {
		super.queueTask(index);
		refreshAdapter();
	}

	@Override
	public void installApk(int index) {
		super.installApk(index);
		refreshAdapter();
	}

	@Override
	public void onTaskStarted(int index) {
		super.onTaskStarted(index);
		refreshAdapter();
	}

	@Override
	public void onTaskError(int index) {
		super.onTaskError(index);
		refreshAdapter();
	}

	@Override
	public void onTaskCancelled(int index) {
		super.onTaskCancelled(index);
		refreshAdapter();
	}

}
