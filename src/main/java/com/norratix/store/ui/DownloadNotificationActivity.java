/*
 * Reflects download status broadcasts in a single progress notification. onCreate registers a
 * BaseActivityReceiver for the status and package-added actions plus another for connectivity
 * changes, and lazily creates the notification manager and builder that all instances share.
 * handleStatusIntent dispatches on the status extra to the task handlers, which update the shared
 * AppData lists and the notification. onDestroy unregisters both receivers, pops the activity from
 * ActivityStack and cancels the notification.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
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
import com.norratix.store.model.AppInfo;
import com.norratix.store.proxy.core.LocalVpnService;
import com.norratix.store.utils.StoreUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DownloadNotificationActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Static, so the manager and builder created by the first instance's onCreate are shared by
     * every later instance; cancelNotification and updateDownloadNotification rely on them being
     * set.
     */
    static NotificationManager notificationManager = null;
    static android.support.v4.app.NotificationCompat.Builder notificationBuilder = null;

    /**
     * One ID is used both to post progress and to cancel it.
     */
    public static int NOTIFICATION_ID = 100;

    private BaseActivityReceiver statusReceiver;

    protected Context context = null;
    protected boolean paused = false;

    private BaseActivityReceiver networkReceiver;

    /**
     * Time of the last posted update in milliseconds; the starting value of 0 lets the first
     * update through.
     */
    long lastNotifyTime = 0;

    // Refreshes the progress notification at most once per second
    private void updateDownloadNotification(int packageId) {
        // Example: with lastNotifyTime at 10,000 ms, a call at 10,400 ms returns early, while one
        // at 11,000 ms passes and resets it.
        if (System.currentTimeMillis() - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = System.currentTimeMillis();
        AppInfo appInfo = AppData.getInstance().taskList.findById(packageId);
        if (appInfo != null) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notify_download);
            notificationBuilder.setContentTitle(appInfo.getTitle());
            int seconds = 0;
            if (appInfo.getSpeed() != 0) {
                // Uses int arithmetic: size 5,000,000, downloaded 1,000,000 and speed 200 give
                // 4,000,000 / 200,000 = 20. A speed of 0 leaves seconds at 0 and avoids dividing
                // by zero.
                seconds = ((int) appInfo.getSize() - (int) appInfo.getDownloaded()) / (appInfo.getSpeed() * 1000);
            }
            notificationBuilder.setContentText(appInfo.getSpeedText() + "  |  " + context.getString(R.string.download_time_left) + seconds + "s  |  " + appInfo.getProgressText());
            // Determinate bar with a maximum of 100, so getProgress is read as a value out of 100.
            notificationBuilder.setProgress(100, appInfo.getProgress(), false);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    private void registerNetworkReceiver() {
        networkReceiver = new BaseActivityReceiver(this);
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
    }

    /**
     * Status 6 arrives here: the task's position is set to 3, and the task joins pausedTasks
     * unless an equal entry is already there.
     */
    public void queueTask(int packageId) {
        AppInfo appInfo = AppData.getInstance().taskList.findById(packageId);
        if (appInfo != null) {
            appInfo.setPosition(3);
            if (!AppData.getInstance().pausedTasks.contains(appInfo)) {
                AppData.getInstance().pausedTasks.add(appInfo);
            }
        }
    }

    public void onPackageAdded(String packageName) {

    }

    public void installApk(int packageId) {
        AppInfo appInfo = AppData.getInstance().taskList.findById(packageId);
        // Installs only when getRank2 is 0 and a file named after the package ID exists in
        // AppConfig.getApkDir(); the notification is cancelled in every case.
        if (appInfo != null && appInfo.getRank2() == 0) {
            String apkPath = AppConfig.getApkDir() + packageId + ".apk";
            File apkFile = new File(apkPath);
            if (apkFile.exists()) {
                StoreUtils.installApkFile(context, apkPath);
            }
        }
        cancelNotification();
    }

    public void handleStatusIntent(Intent intent) {
        String intentAction = intent.getAction();

        // Status 0 goes to onTaskStarted, 1 to installApk, 4 to onTaskCancelled, 6 to queueTask
        // and 9 to onTaskError. Any other value, including the -1 default for a missing extra, is
        // ignored.
        if (intent != null && intentAction.equals("com.norratix.store.http.status")) {
            int packageId = intent.getIntExtra("id", 0);
            int status = intent.getIntExtra("status", -1);
            switch (status) {
                case 0:
                    onTaskStarted(packageId);
                    break;
                case 1:
                    installApk(packageId);
                    break;
                case 4:
                    onTaskCancelled(packageId);
                    break;
                case 6:
                    queueTask(packageId);
                    break;
                case 9:
                    onTaskError(packageId);
                    break;
                default:
                    break;
            }
        } else if (intentAction.equals("com.norratix.store.packageAdded")) {
            String packageName = intent.getStringExtra("pkg");
            if (!TextUtils.isEmpty(packageName)) {
                onPackageAdded(packageName);
            }
        }
    }

    public void onTaskStarted(int packageId) {
        AppInfo appInfo = AppData.getInstance().taskList.findById(packageId);
        // Position becomes 4 only for tasks also found in finishedTasks; the notification is
        // refreshed either way, subject to the one-second throttle.
        if (appInfo != null && AppData.getInstance().finishedTasks.exists(appInfo)) {
            appInfo.setPosition(4);
        }
        updateDownloadNotification(packageId);
    }

    public void onTaskError(int packageId) {
        cancelNotification();
    }

    public void onTaskCancelled(int packageId) {
        cancelNotification();
    }

    public void onBackPressed() {
        ImageLoader.getInstance().stop();
        cancelNotification();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().push(this);

        statusReceiver = new BaseActivityReceiver(this);
        IntentFilter iFilter = new IntentFilter();
        // High priority puts this receiver early when these actions arrive as ordered broadcasts.
        iFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        iFilter.addAction("com.norratix.store.http.status");
        iFilter.addAction("com.norratix.store.packageAdded");
        registerReceiver(statusReceiver, iFilter);

        registerNetworkReceiver();

        // Only the first instance to get here creates the shared manager and builder; later
        // instances reuse them.
        if (notificationManager == null) {
            notificationManager = AppData.getInstance().getNotificationManager();
            notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering both receivers from onCreate stops them from outliving this activity.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        // Balances the push onto ActivityStack made in onCreate.
        ActivityStack.getInstance().pop(this);
        System.gc();
        cancelNotification();
    }

    protected void onPause() {
        super.onPause();
        // Records the pause time, and also the VPN stop time when LocalVpnService reports that it
        // is running.
        StoreUtils.saveRecordPauseTime();
        if (LocalVpnService.IsRunning) {
            StoreUtils.saveVpnStopTime();
        }
        ImageLoader.getInstance().clearMemoryCache();
        System.runFinalization();
    }

    public void onRefresh() {

    }

    public void onAppStart() {

    }

    public void cancelNotification() {
        notificationManager.cancel(DownloadNotificationActivity.NOTIFICATION_ID);
    }
}
