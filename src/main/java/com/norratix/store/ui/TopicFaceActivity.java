package com.norratix.store.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.UpdateListAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.model.TopicItem;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.common.pull.Mode;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicFaceActivity extends DownloadNotificationActivity {
	ArrayList faceList = new ArrayList();
	String requestUrl = "";
	int pageIndex = 1;
	int topicId;
	PullToRefreshGridView pullListView;
	private String title;
	TopicItem topic;
	boolean isLoading;
	boolean noMoreData;
	View loadingView;
	private ImageView headerImage;
	UpdateListAdapter adapter;
	FaceInfo findFaceById(int id) {
		ArrayList list = AppData.getInstance().failedTasks;
		if (list != null && list.size() != 0) {
			int count = list.size();

			int index = 0;
			for (index = 0; index < count; index++) {
				FaceInfo faceInfo = (FaceInfo) list.get(index);
				if (faceInfo.id == id)
					return faceInfo;
			}
			return new FaceInfo(id);
		} else {
			return null;
		}
	}

	ArrayList parseTopicFaces(JSONObject json) {
		if (json != null) {
			int code = json.optInt("code", -1);
			if (code == 0) {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					JSONArray array = data.optJSONArray("items");
					if (array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							FaceInfo item = FaceInfo.parseFaceInfo(array
									.optJSONObject(i));
							if (WatchFaceFileUtils.isImageCached(item.getFileId()))
								item.setState(1);
							else
								item.setState(2);

							if (AppData.getInstance().knownPackages != null
									&& AppData.getInstance().knownPackages.size() > 0) {
								int size = AppData.getInstance().knownPackages
										.size();
								for (int n = 0; n < size; n++) {
									if ((AppData.getInstance().knownPackages
											.get(n)).equals(String.valueOf(item
											.getFileId())))
										item.setLocal(true);
								}
							}

							if (!AppData.getInstance().failedTasks
									.contains(item))
								AppData.getInstance().failedTasks.add(item);
							if (!faceList.contains(item))
								faceList.add(item);
						}

						return faceList;
					}
				}
			}
		}
		return null;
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_app);
		topicId = getIntent().getIntExtra("id", -1);
		topic = StoreUtils.findCityById(topicId);
		if (topic != null) {
			if (!TextUtils.isEmpty(topic.getTitle()))
				title = topic.getTitle();
		}
		registerNetworkReceiver();
		headerImage = (ImageView) findViewById(R.id.iv_header);
		topicId = getIntent().getIntExtra("id", 0);
		topic = StoreUtils.findCityById(topicId);
		if (topic != null) {
			String url;
			if (TextUtils.isEmpty(topic.getBannerUrl())) {
				url = topic.getIconUrl();
			} else {
				url = topic.getBannerUrl();
			}
			if (!TextUtils.isEmpty(url)) {
				AppContext.getInstance().getImageLoader().loadImage(url, headerImage);
			} else {
				headerImage.setVisibility(View.GONE);
			}
		} else {
			headerImage.setVisibility(View.GONE);
		}

		loadingView = findViewById(R.id.app_tuijian_listview_empty);
		pullListView = (PullToRefreshGridView) findViewById(R.id.rv_apps);
		adapter = new UpdateListAdapter(this, faceList);
		pullListView.setAdapter(adapter);
		pullListView.setMode(Mode.PULL_FROM_END);
		pullListView.setOnRefreshListener(new TopicFacePullListener(this));
		requestUrl = AppUrls.getSpecialFacersUrl(this, pageIndex, topicId);
		requestData();
		registerDownloadReceiver();
	}

	private FaceChangeReceiver downloadReceiver = null;

	private void registerDownloadReceiver() {
		downloadReceiver = new FaceChangeReceiver(this);
		IntentFilter portraitFilter = new IntentFilter();
		portraitFilter.addAction("com.action.face.delete");
		portraitFilter.addAction("com.action.face.download.zip.notify");
		portraitFilter.addAction("com.action.download.zip.progress");
		portraitFilter.addAction("com.action.download.zip.finish");
		registerReceiver(downloadReceiver, portraitFilter);
	}

	final void requestData() {
		isLoading = true;
		ApiRequests.getJson(this, requestUrl, new TopicFaceRequestCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (downloadReceiver != null)
			unregisterReceiver(downloadReceiver);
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

}
