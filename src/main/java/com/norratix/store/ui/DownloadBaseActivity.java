/*
 * Base activity for the download screens. onCreate registers two DownloadStatusReceivers: one for
 * the store's status and package-added broadcasts, and one for connectivity changes; both forward
 * to handleIntent. handleIntent maps a status code to an on... hook that subclasses override;
 * onPackageAdded, onTasksChanged and onRefresh are empty here. The NotificationManager and builder
 * are static, so every instance shares one progress notification under NOTIFY_ID, created by the
 * first onCreate. onDestroy unregisters both receivers.
 */
package com.norratix.store.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.norratix.store.ActivityStack;
import com.norratix.store.AppConfig;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.AppInfo;
import com.norratix.store.proxy.core.LocalVpnService;
import com.norratix.store.utils.StoreUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DownloadBaseActivity extends android.support.v4.app.FragmentActivity {


	/** 发送通知的对象 */
	static NotificationManager notificationManager = null;
	/** 通知的构造器 */
	static android.support.v4.app.NotificationCompat.Builder notificationBuilder = null;
	/**
	 * Single notification id shared by all instances; every update and cancel targets it.
	 */
	public static int NOTIFY_ID = 100;

	protected Context context = null;
	private DownloadStatusReceiver statusReceiver;
	private DownloadStatusReceiver connectivityReceiver;
	protected boolean active = false;
	/**
	 * Time of the last notification update; it is kept per instance, so each activity throttles on
	 * its own.
	 */
	long lastNotifyTime = 0;

	/**
	 * 注册网络监听器
	 */
	private void registerConnectivityReceiver() {
		// Connectivity broadcasts also reach handleIntent, which ignores them because they match
		// neither store action.
		connectivityReceiver = new DownloadStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(connectivityReceiver, filter);
	}

	/**
	 * 更新下载通知
	 */
	private void updateNotification(int id) {
		// Updates at most once per 1000 ms; calls inside that window are dropped, not deferred.
		if (System.currentTimeMillis() - lastNotifyTime >= 1000) {
			lastNotifyTime = System.currentTimeMillis();
			AppInfo info = AppData.getInstance().taskList.getById(id);
			if (info != null) {
				notificationBuilder.setSmallIcon(R.drawable.notify_watch);
				notificationBuilder.setContentTitle(info.getTitle());
				int speed = 0;
				// Remaining seconds use integer division: total 5,000,000, downloaded 1,000,000
				// and speed 200 give 4,000,000 / 200,000 = 20, shown as 20s; speed 0 shows 0s.
				if (info.getSpeed() != 0) {
					speed = ((int) info.getTotalSize() - (int) info.getDownloadedSize())
							/ (info.getSpeed()*1000);
				}
				String contentText = info.getProgressText() + "  |  "
						+ context.getString(R.string.left_time) + speed + "s"
						+ "  |  " + info.getSpeedText();
				notificationBuilder.setContentText(contentText);
				notificationBuilder.setProgress(100, info.getProgress(), false);
				notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
			}
		}
	}

	/**
	 * 下载排队
	 * 
	 * @param id
	 */
	public void onDownloadQueued(int id) {
		AppInfo oldInfo = AppData.getInstance().taskList.getById(id);
		if (oldInfo != null) {
			// Position 3 marks a queued task; the contains check keeps pausedTasks free of
			// duplicates.
			oldInfo.setPosition(3);
			if (!AppData.getInstance().pausedTasks.contains(oldInfo)) {
				AppData.getInstance().pausedTasks.add(oldInfo);
			}
		}
	}

	/**
	 * 处理下载状态及应用安装广播
	 * 
	 * @param intent
	 */
	public void handleIntent(Intent intent) {
		String action = intent.getAction();
		if (intent == null || !action.equals("com.norratix.store.http.status")) {
			if (action.equals("com.norratix.store.packageAdded")) {
				String packageName = intent.getStringExtra("pkg");
				if (!TextUtils.isEmpty(packageName)) {
					onPackageAdded(packageName);
				}
			}
			return;
		}
		// Missing extras give id 0 and status -1; -1 and any code other than 6, 0, 1, 4 and 9 are
		// ignored.
		int id = intent.getIntExtra("id", 0);
		int status = intent.getIntExtra("status", -1);
		switch (status) {
		case 6:
			onDownloadQueued(id);
			break;
		case 0:
			onDownloadStarted(id);
			break;
		case 1:
			onDownloadFinished(id);
			break;
		case 4:
			onDownloadPaused(id);
			break;
		case 9:
			onDownloadCancelled(id);
			break;
		default:
			break;
		}
	}

	/**
	 * 下载完成安装应用
	 * 
	 * @param id
	 */
	public void onDownloadFinished(int id) {
		AppInfo info = AppData.getInstance().taskList.getById(id);
		// Installs only when rank2 is 0 and <apkDir><id>.apk exists, e.g. id 42 looks for 42.apk;
		// the notification is cancelled either way.
		if (info != null && info.getRank2() == 0 ) {
			String fileName = id + ".apk";
			String file = AppConfig.getApkDir() + fileName;
			File apkFile = new File(file);
			if (apkFile.exists()) {
				StoreUtils.installApkFile(context, file);
			}
		}
		cancelNotification();
	}

	
	public void onPackageAdded(String packageName){
		
	}
	
	/**
	 * 下载状态变化
	 * 
	 * @param id
	 */
	public void onDownloadStarted(int id) {
		AppInfo oldInfo = AppData.getInstance().taskList.getById(id);
		if (oldInfo != null) {
			// A restarted task that is already in finishedTasks is moved to position 4.
			if (AppData.getInstance().finishedTasks.contains(oldInfo)) {
				oldInfo.setPosition(4);
			}
		}
		updateNotification(id);
	}

	/**
	 * 下载取消
	 * 
	 * @param id
	 */
	public void onDownloadCancelled(int id) {
		cancelNotification();
	}

	/**
	 * 下载暂停
	 * 
	 * @param id
	 */
	public void onDownloadPaused(int id) {
		cancelNotification();
	}

	/**
	 * 取消通知
	 */
	public void cancelNotification() {
		notificationManager.cancel(NOTIFY_ID);
	}

	public void onTasksChanged() {

	}

	public void onRefresh() {

	}

	
	@Override
	public void onBackPressed() {
		ImageLoader.getInstance().stop();
		cancelNotification();
		super.onBackPressed();

	}

	/**
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化属性
		super.onCreate(savedInstanceState);
		this.context = this;
		ActivityStack.getInstance().addActivity(this);

		// 注册下载状态监听广播
		statusReceiver = new DownloadStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver ahead of lower-priority ones for ordered broadcasts.
		filter.setPriority(1000);
		filter.addAction("com.norratix.store.http.status");
		filter.addAction("com.norratix.store.packageAdded");
		registerReceiver(statusReceiver, filter);

		// 注册网络连接监听器
		registerConnectivityReceiver();

		// 注册通知栏媒介
		if (notificationManager == null) {
			// Created once per process, with the application context, so the shared builder does
			// not keep this activity.
			notificationManager = AppData.getInstance()
					.getNotificationManager();
			notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context.getApplicationContext());
		}
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
		}
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
		ActivityStack.getInstance().removeActivity(this);
		System.gc();
		cancelNotification();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Records the pause time, and also the VPN stop time while LocalVpnService reports that it
		// is running.
		StoreUtils.saveRecordPauseTime();
		if(LocalVpnService.IsRunning){
			StoreUtils.saveVpnStopTime();
		}
		ImageLoader.getInstance().clearMemoryCache();
		Runtime.getRuntime().runFinalization();

	}

}
