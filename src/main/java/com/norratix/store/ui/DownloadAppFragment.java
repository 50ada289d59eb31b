/*
 * Shows one of three lists, chosen by listType through setListType before the view is built:
 * download tasks grouped by status, paused tasks, or installed wearable apps. onCreateView
 * connects a Wearable GoogleApiClient, builds the adapter and registers HttpStatusReceiver; type
 * 203 also creates AppManageNotifyHandler and AppManageReceiver. Those receivers call back into
 * this fragment, which changes lists held in AppData, redraws adapters and pushes data items to
 * the wearable. isLoading, set by the load tasks, holds off redraws and new scans, and
 * onDestroyView undoes the registrations.
 */
package com.norratix.store.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.AppManageAdapter;
import com.norratix.store.adapter.DownloadAppListAdapter;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.AppItem;
import com.norratix.store.model.DownloadHandle;
import com.norratix.store.model.InstalledApp;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.google.android.gms.wearable.PutDataRequest;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.UUID;

public class DownloadAppFragment extends Fragment implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener{
        
    private Context context;
	
    ListView listView = null;
    /**
     * Selects what setupAdapter builds: 201, 202 or 203; any other value leaves the list without
     * an adapter.
     */
    int listType;
	private Handler refreshHandler;
	DownloadAppListAdapter manageAdapter = null;
	DownloadAppListAdapter downloadAdapter = null;
	AppManageAdapter appManageAdapter = null;
	/**
	 * These buckets are cleared and refilled from AppData pausedTasks each time setupAdapter
	 * builds the 201 list.
	 */
	ArrayList completedList = new ArrayList();
	ArrayList pausedList = new ArrayList();
	ArrayList downloadingList = new ArrayList();
	ArrayList waitingList = new ArrayList();
	ArrayList selectedList = new ArrayList();
	/**
	 * Starts out as the same list object as AppData pendingInstalls, so the load tasks,
	 * removeAppManage and AppManageAdapter all work on one shared list.
	 */
	ArrayList appManageList = AppData.getInstance().pendingInstalls;
	HttpStatusReceiver httpStatusReceiver;
	View emptyView;
	private com.google.android.gms.common.api.GoogleApiClient googleApiClient = null;
	private AppManageReceiver appManageReceiver = null;
	/**
	 * Created only for list type 203; receivers and load tasks post message 1 here to redraw the
	 * app-manage list.
	 */
	protected Handler uiHandler;
	/**
	 * True while a load task is scanning; checked before redraws, new scans and sync sends.
	 */
	Boolean isLoading = false;

	/**
	 * Builds a fresh adapter for the current listType and attaches it to listView; runs from
	 * initViews and again from loadData.
	 */
	private void setupAdapter() {
		if (202 == listType) {
			manageAdapter = new DownloadAppListAdapter(i());
			manageAdapter.setListMode(202);
			// With no paused tasks, the 202 adapter is attached empty.
			if (AppData.getInstance().pausedTasks.size() > 0) {
				DownloadHandle noticeHandle = new DownloadHandle();
				noticeHandle.setSubtitle(PrefUtils.getString(i(), "email", ""));
				noticeHandle.setExpandable(true);
				noticeHandle.setRemovable(false);
				noticeHandle.setShowCount(false);
				selectedList.clear();
				selectedList.addAll(AppData.getInstance().pausedTasks);
				manageAdapter.appendItems(selectedList);
			}
			listView.setAdapter(manageAdapter);
		} else if (201 == listType) {
			downloadAdapter = new DownloadAppListAdapter(i());
			downloadAdapter.setListMode(201);
			completedList.clear();
			pausedList.clear();
			downloadingList.clear();
			waitingList.clear();
			
			// Positions 1, 2, 4 and 3 put a task in the completed, paused, downloading and waiting
			// buckets; a task with any other position is left out.
			for (int i = 0; i < AppData.getInstance().pausedTasks.size(); i++) {
				AppInfo appInfo = AppData.getInstance().pausedTasks.get(i);
				if (appInfo.getPosition() == 1) {
					completedList.add(appInfo);
				} else if (appInfo.getPosition() == 2) {
					pausedList.add(appInfo);
				} else if (appInfo.getPosition() == 4) {
					downloadingList.add(appInfo);
				} else if (appInfo.getPosition() == 3) {
					waitingList.add(appInfo);
				}
				
			}
			
			// Waiting tasks share the downloading header, key 4; for example 0 downloading and 2
			// waiting still gives the header followed by the two waiting tasks.
			if (downloadingList.size() > 0 || waitingList.size() > 0) {
				DownloadHandle noticeHandle = new DownloadHandle();
				noticeHandle.setTitle(getString(R.string.download_status_downloading));
				noticeHandle.setExpandable(false);
				noticeHandle.setRemovable(true);
				noticeHandle.setShowCount(true);
				noticeHandle.setShowBadge(false);
				downloadAdapter.addNoticeItem(noticeHandle, 4);
				downloadAdapter.appendItems(downloadingList);
				if (waitingList.size() > 0) {
					downloadAdapter.appendItems(waitingList);
				}
			}
 
			if (pausedList.size() > 0) {
				DownloadHandle noticeHandle = new DownloadHandle();
				noticeHandle.setTitle(getString(R.string.download_status_paused));
				noticeHandle.setExpandable(false);
				noticeHandle.setRemovable(true);
				noticeHandle.setShowCount(true);
				noticeHandle.setShowBadge(true);
				downloadAdapter.addNoticeItem(noticeHandle, 2);
				downloadAdapter.appendItems(pausedList);
			}
			
			if (completedList.size() > 0) {
				DownloadHandle noticeHandle = new DownloadHandle();
				noticeHandle.setTitle(getString(R.string.download_status_completed));
				// The completed count is shown as the subtitle text, for example "3" for three
				// completed tasks.
				noticeHandle.setSubtitle(completedList.size() + "");
				noticeHandle.setExpandable(true);
				noticeHandle.setRemovable(true);
				noticeHandle.setShowCount(false);
				noticeHandle.setShowBadge(false);
				downloadAdapter.addNoticeItem(noticeHandle, 1);
				downloadAdapter.appendItems(completedList);
			}
				
			// Sorted once after every group is appended, so the headers and their items follow the
			// adapter's own order.
			downloadAdapter.sortItems();
			
			listView.setAdapter(downloadAdapter);
		} else if (203 == listType) {
			// The handler and the receiver must exist before the load task finishes, because
			// onLoadFinished posts to uiHandler.
			createAppManageHandler();
			registerAppManageReceiver();
			Logger.e("DownloadAppFragment remove app name newAdapter:"+appManageList.size(),"NORRATIX");
			appManageAdapter = new AppManageAdapter(i(),appManageList);
			listView.setAdapter(appManageAdapter);
			
			// While a scan is running no second one starts; the adapter shows whatever the shared
			// list holds.
			if(!isLoading){
				new InstalledAppsLoadTask(this, i()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}
	
	/**
	 * connect is asynchronous, so sendDataToWearable and sendAppManageSync send nothing until
	 * isConnected turns true; context must already be set.
	 */
	private void connectGoogleApi(){
		googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(context).addApi(com.google.android.gms.wearable.Wearable.API)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
		if(!googleApiClient.isConnected()){
			googleApiClient.connect();
		}
	}

	private void createAppManageHandler() {
		uiHandler = new AppManageNotifyHandler(this);
	}
	/**
	 * The empty view is always hidden here, whatever the adapter holds.
	 */
	private void initViews(View v){
		listView = (ListView)v.findViewById(R.id.listDownload);  
		setupAdapter();
		emptyView = v.findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Called from SingleAppLoadTask on a worker thread; a package already present in
	 * pendingInstalls leaves its size unchanged.
	 */
	void addToAppManageList(AppItem appItem,String pkg) {
		
		//去重复
		Boolean isAdd = true;
		for (int i = 0; i < AppData.getInstance().pendingInstalls.size(); i++) {
			
			Logger.e("DownloadAppFragment remove app name appManageList:" + pkg,"NORRATIX");
			if(pkg.equals(AppData.getInstance().pendingInstalls.get(i).getPackageName())){
				isAdd = false;
				break;
			}
		}
		if(isAdd){
			AppData.getInstance().pendingInstalls.add(appItem);
		}
	}
	
	/**
	 * Writes a data item at path holding key and value plus a fresh random uuid, so each item
	 * differs from the last even when the value repeats; without a connection nothing is sent.
	 */
	void sendDataToWearable(String path, String key,String value){

		if(googleApiClient.isConnected()){
			String uuid = UUID.randomUUID().toString();
			com.google.android.gms.wearable.PutDataMapRequest putDataMapRequest = com.google.android.gms.wearable.PutDataMapRequest.create(path);
			putDataMapRequest.getDataMap().putString(key,value);
			putDataMapRequest.getDataMap().putString("uuid",uuid);
			
			PutDataRequest request = putDataMapRequest.asPutDataRequest();
			com.google.android.gms.wearable.Wearable.DataApi.putDataItem(googleApiClient,request).setResultCallback(new PutDataResultCallback(this));
		}
	}
	
	/**
	 * Removes the first pendingInstalls entry whose package equals pkg, using the same index in
	 * appManageList, the same list, and posts a redraw; with no match nothing changes and no
	 * redraw is posted.
	 */
	void removeAppManage(String pkg){
		Logger.e("DownloadAppFragment remove app name:" + pkg,"NORRATIX");
		for (int i = 0; i < AppData.getInstance().pendingInstalls.size(); i++) {
			if(pkg.equals(AppData.getInstance().pendingInstalls.get(i).getPackageName())){
				Logger.e("DownloadAppFragment remove app name appManageList:" + appManageList.size(),"NORRATIX");
				appManageList.remove(i);
				Logger.e("DownloadAppFragment remove app name appManageList1:"+appManageList.size(),"NORRATIX");
				uiHandler.sendEmptyMessage(1);
				break;
			}
		}
	}
	
	/**
	 * The caller, onHttpStatus, only runs this when downloadAdapter exists.
	 */
	private void moveToDownloading(int downloadId){
		DownloadHandle noticeHandle = new DownloadHandle();
		noticeHandle.setTitle(getString(R.string.download_status_downloading));
		noticeHandle.setExpandable(false);
		noticeHandle.setRemovable(true);
		noticeHandle.setShowCount(true);
		noticeHandle.setShowBadge(false);
		AppInfo appInfo = AppData.getInstance().taskList.getTaskById(downloadId);
		if(appInfo != null){
			// Position 3 is the one setupAdapter files under waiting, which sits under the
			// downloading header.
			appInfo.setPosition(3);
			if(!downloadAdapter.containsNotice(noticeHandle)){
				downloadAdapter.addNoticeItem(noticeHandle, 4);
			}
			// Checking first keeps a repeated status broadcast from adding the same task twice.
			if(!downloadAdapter.getItems().contains(appInfo)){
				downloadingList.add(appInfo);
				downloadAdapter.getItems().add(appInfo);
			}
		}
		
		// The pruning, sorting, text update and redraw run even when no task has that id.
		downloadAdapter.pruneNotices();
		downloadAdapter.sortItems();
		downloadAdapter.updateNoticeText();
		downloadAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Like sendDataToWearable, but the item holds only a fresh uuid, so each call changes the item
	 * at path; the result goes to SyncResultCallback.
	 */
	void sendAppManageSync(String path) {
		
		if(googleApiClient.isConnected()){
			Logger.e("DownloadAppFragment sendAppManageSyncToWearable","NORRATIX");

			String uuid = UUID.randomUUID().toString();
			com.google.android.gms.wearable.PutDataMapRequest putDataMapRequest = com.google.android.gms.wearable.PutDataMapRequest.create(path);
			putDataMapRequest.getDataMap().putString("uuid",uuid);
			
			PutDataRequest request = putDataMapRequest.asPutDataRequest();
			com.google.android.gms.wearable.Wearable.DataApi.putDataItem(googleApiClient,request).setResultCallback(new SyncResultCallback(this));
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Order matters: context is set before connectGoogleApi uses it, and the client exists before
	 * initViews can register AppManageReceiver, whose actions call googleApiClient.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View v = inflater.inflate(R.layout.activity_download_manage, null);
		
		context = i();
		connectGoogleApi();
		initViews(v);
		
		registerHttpReceiver();
		
		return v;
	}

	public void hideEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
			
		}
	}
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		
	}

	/**
	 * Every paused task with a matching package gets position 1 and, when StoreUtils finds it, the
	 * installed-app info; item ends up as the last match, and tasks with a null package are
	 * skipped.
	 */
	public void markAppInstalled(String packageName) {
		InstalledApp appinfo = null;
		AppInfo item = null;
		for (int i = 0; i < AppData.getInstance().pausedTasks.size(); i++) {
			String pkg = AppData.getInstance().pausedTasks.get(i).getPackageName();
			if(pkg != null && pkg.equals(packageName)){
				item = AppData.getInstance().pausedTasks.get(i);
				item.setPosition(1);
				appinfo = StoreUtils.findAppInfoByPkg(packageName);
				if(appinfo != null){
					AppData.getInstance().pausedTasks.get(i).setSelection(appinfo);
				}
			}
		}
		
		if (item != null) {
			if(manageAdapter != null){
				// If the adapter lacks the item it is appended; otherwise its copy, found by id,
				// is updated, taking a null selection when no installed info was found.
				if(!manageAdapter.getItems().contains(item)) {
					manageAdapter.getItems().add(item);
				} else {
					AppInfo found = manageAdapter.findById(item.getId());
					found.setSelection(appinfo);
					found.setPosition(1);
				}
				manageAdapter.notifyDataSetChanged();
			}
			
			if (downloadAdapter != null) {
				if(!downloadAdapter.getItems().contains(item)) {
					downloadAdapter.getItems().add(item);
				} else {
					AppInfo found = downloadAdapter.findById(item.getId());
					found.setSelection(appinfo);
					found.setPosition(1);
				}
				downloadAdapter.sortItems();
				downloadAdapter.updateNoticeText();
				downloadAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Rebuilds only once initViews has set listView.
	 */
	public void loadData() {
		if (listView != null) {
			setupAdapter();
		}
	}

	public void setListType(int listType) {
		this.listType = listType;
	}
	
	/**
	 * Acts only when downloadAdapter exists, that is for list type 201. Status 0 goes to
	 * onDownloadComplete and 6 to moveToDownloading. A missing id reads as 0 and a missing status
	 * as -1, which is ignored.
	 */
	public void onHttpStatus(Intent intent) {
		if (downloadAdapter != null) {
			if (intent != null && intent.getAction().equals("com.norratix.store.http.status")) {
				int downloadId = intent.getIntExtra("id", 0);
				int status = intent.getIntExtra("status", -1);
				switch (status) {
				case 0:
						onDownloadComplete(downloadId);
						break;
				case 6:
						moveToDownloading(downloadId);
						break;
				default:

					break;
				}
			}
		} 
	}
	
	/**
	 * Sets position 4 on the adapter item with this id and redraws; if no item matches, it only
	 * redraws.
	 */
	private void onDownloadComplete(int id) {
		if (downloadAdapter != null) {
			
			if (refreshHandler == null) {
				refreshHandler = new AdapterRefreshHandler(this);
			}
			AppInfo appInfo = downloadAdapter.findById(id);
			if (appInfo != null) {
				appInfo.setPosition(4);
			}
			downloadAdapter.notifyDataSetChanged();
			
		} 
	}
	
	public void registerHttpReceiver() {
		httpStatusReceiver = new HttpStatusReceiver(this);
		
		IntentFilter filter = new IntentFilter();
		// For ordered broadcasts, priority -1000 makes this receiver run after the ones with
		// higher priority.
		filter.setPriority(-1000);
		filter.addAction("com.norratix.store.http.status");
		i().registerReceiver(httpStatusReceiver, filter);
	}
	
	public void registerAppManageReceiver() {
		appManageReceiver = new AppManageReceiver(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.norratix.store.appmanagedelete");
		filter.addAction("com.norratix.store.appmanagesync");
		filter.addAction("com.norratix.store.appmanagesync.towatch");
		filter.addAction("com.norratix.store.appManagepackageAdded");
		filter.addAction("com.norratix.store.appManagepackageRemove");
		
		i().registerReceiver(appManageReceiver, filter);
	}
	
	/**
	 * The check lets list types other than 203, which never register this receiver, skip the
	 * unregister call.
	 */
	public void unregisterAppManageReceiver() {
		if (appManageReceiver != null) {
			i().unregisterReceiver(appManageReceiver);
		}
	}
	
	/**
	 * Undoes what onCreateView set up: both receivers are unregistered and the client is
	 * disconnected if it is connected.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (httpStatusReceiver != null) {
			i().unregisterReceiver(httpStatusReceiver);
		}
		
		unregisterAppManageReceiver();
		
		if(googleApiClient.isConnected()){
			googleApiClient.disconnect();
		}
	}

	/**
	 * The connection callbacks do nothing; every send checks isConnected itself.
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
