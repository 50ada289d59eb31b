package com.norratix.store.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.norratix.store.R;
import com.norratix.store.adapter.BannerAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.BannerItem;
import com.norratix.store.model.TopicItem;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.widgets.common.pull.Mode;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicWebListActivity extends DownloadNotificationActivity {
	private int topicId;
	private String title;
	private String  requestUrl = "";
	int pageIndex = 1;
	ArrayList webList = new ArrayList();
	TopicItem topic;
	View loadingView;
	boolean isLoading;
	static BannerAdapter adapter;
	int pageSize = 5;
	boolean noMoreData;
	PullToRefreshGridView pullListView;
	ArrayList parseTopicWebs(JSONObject json){
		if(json != null){
			int code = json.optInt("code");
			if(code == 0){
				JSONObject data = json.optJSONObject("data");
				pageSize = json.optInt("pagesize", pageSize);
				JSONArray array = data.optJSONArray("items");
				BannerItem item = null;
				for(int i = 0; i < array.length(); i++){
					item = BannerItem.fromJson(array.optJSONObject(i));
					if(!webList.contains(item)){
						webList.add(item);
					}
				}
			}	
		}
		return webList;	
	}

	private void setupToolbar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(title);
		// 修改标题字体颜色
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

	/**
	 * 读取数据的Id
	 */
	private void readTopicId() {
		topicId = getIntent().getIntExtra("id", -1);	
	}


	/**
	 * 爬取网络数据
	 */
	final void requestData(){
		isLoading = true;
		requestUrl = AppUrls.getSpecialWebsUrl(this, pageIndex, this.topicId);
        ApiRequests.getJson(this, requestUrl, new TopicWebListRequestCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_app);
        topicId = getIntent().getIntExtra("id", -1);
        //根据id获取对象
        topic = StoreUtils.findCityById(topicId);
        if(topic!=null){
            if (!TextUtils.isEmpty(topic.getTitle())) 
            	title = topic.getTitle();
        }
        
        setupToolbar();
        findViewById(R.id.iv_header).setVisibility(View.GONE);
		loadingView = findViewById(R.id.app_tuijian_listview_empty);
		pullListView = (PullToRefreshGridView) findViewById(R.id.rv_apps);
		pullListView.setMode(Mode.PULL_FROM_END);
		adapter = new BannerAdapter(this, webList);
		pullListView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new TopicWebListPullListener(this));
		readTopicId();
		requestData();
		
	}

}
