/*
 * Base activity for screens that follow app downloads. onCreate registers two broadcast receivers
 * that both hand intents to handleStatusIntent. That method reads a numeric status and an app id
 * and routes them: status 0 updates a progress notification, 1 starts installing the downloaded
 * APK, 6 marks the task paused, and 4 or 9 remove the notification. The notification manager and
 * builder are static and are created by the first instance to reach onCreate, so every later
 * instance reuses them. Task state is read from and written to the shared AppData lists.
 */
package com.norratix.store;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.norratix.store.model.AppInfo;
import com.norratix.store.proxy.core.LocalVpnService;
import com.norratix.store.utils.StoreUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class DownloadActivity extends Activity {
    /**
     * Created in onCreate; showProgress and cancelNotification rely on onCreate having run first.
     */
    static NotificationCompat.Builder notificationBuilder = null;
    static NotificationManager notificationManager = null;

    public static int notifyId = 100;
    public Context context = null;
    /**
     * Time of the last progress update, used to drop updates that come less than a second apart.
     */
    long lastProgressTime;
    protected boolean started;
    private StatusReceiver connectivityReceiver;
    private StatusReceiver statusReceiver;

    public DownloadActivity() {
        context = null;
        started = false;
        lastProgressTime = 0;
    }

    private void registerConnectivityReceiver() {
        connectivityReceiver = new StatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.norratix.store.packageAdded");
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Rate limited to one update per second, so frequent status broadcasts don't rebuild the
     * notification each time.
     */
    private void showProgress(int appId) {
        if (System.currentTimeMillis() - lastProgressTime < 1000L) {
            return;
        }
        lastProgressTime = System.currentTimeMillis();
        AppInfo appInfo = AppData.getInstance().taskList.findAppById(appId);
        if (appInfo != null) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notify_download);
            notificationBuilder.setContentTitle(appInfo.getTitle());
            int i = 0;
            // Remaining seconds are (total - downloaded) / (speed * 1000) in integer division:
            // total 5,000,000, downloaded 1,000,000 and speed 200 give 4,000,000 / 200,000 = 20. A
            // zero speed leaves the estimate at 0 instead of dividing by zero.
            if (appInfo.getSpeed() != 0) {
                i = ((int)appInfo.getTotalSize() - (int)appInfo.getDownloadedSize()) / (appInfo.getSpeed() * 1000);
            }
            notificationBuilder.setContentText((new StringBuilder()).append(appInfo.getSizeText()).append("  |  ").append(context.getString(R.string.download_time_left)).append(i).append("s  |  ").append(appInfo.getSpeedText()).toString());
            // The bar is drawn on a 0 to 100 scale, so getProgress is read as a percentage.
            notificationBuilder.setProgress(100, appInfo.getProgress(), false);
            notificationManager.notify(notifyId, notificationBuilder.build());
        }
    }

    public void cancelNotification() {
        notificationManager.cancel(notifyId);
    }

    /**
     * Sets a task to position 3 and records it in the paused list once; an unknown id changes
     * nothing.
     */
    public void queueTask(int appId) {
        AppInfo info4 = AppData.getInstance().taskList.findAppById(appId);
        if (info4 != null) {
            info4.setPosition(3);

            if (!AppData.getInstance().pausedTasks.contains(info4)) {
                AppData.getInstance().pausedTasks.add(info4);
            }
        }
    }

    public void handleStatusIntent(Intent intent) {
        String action = intent.getAction();

        // Status broadcasts carry "id" (default 0) and "status" (default -1); a missing or
        // unlisted status falls out of the switch and does nothing.
        if (intent != null && action.equals("com.norratix.store.http.status")) {
            int i = intent.getIntExtra("id", 0);
            int status = intent.getIntExtra("status", -1);

            switch (status) {
                case 0:
                    onTaskStarted(i);
                    return;
                case 1:
                    installApk(i);
                    return;
                case 4:
                    onTaskFailed(i);
                    return;
                case 6:
                    queueTask(i);
                    return;
                case 9:
                    onTaskCancelled(i);
                    return;
            }
        } else if (action.equals("com.norratix.store.packageAdded")) {
            String pkg = intent.getStringExtra("pkg");
            if (!TextUtils.isEmpty(pkg)) {
                onPackageAdded(pkg);
            }
        }
    }

    /**
     * Has no body here; subclasses can override it, as with onAppBackground and onAppForeground.
     */
    public void onPackageAdded(String pkg) {
    }

    public void onAppBackground() {
    }

    /**
     * Installs only when the task's getRank2() is 0 and the file <apk dir><id>.apk exists, so id
     * 42 looks for "42.apk" under AppConfig.getApkDir(); the notification is cancelled either way.
     */
    public void installApk(int i) {
        AppInfo info3 = AppData.getInstance().taskList.findAppById(i);
        if (info3 != null) {
            if (info3.getRank2() == 0) {
                String apkPath = AppConfig.getApkDir() + i + ".apk";
                File file1 = new File(apkPath);
                if (file1.exists()) {
                    StoreUtils.installApkFile(context, apkPath);
                }
            }
        }
        cancelNotification();
    }

    public void onAppForeground() {
    }

    public void onTaskStarted(int i) {
        AppInfo info = AppData.getInstance().taskList.findAppById(i);
        if (info != null) {
            // A task already in finishedTasks is set to position 4 before its progress is shown.
            if (AppData.getInstance().finishedTasks.contains(info)) {
                info.setPosition(4);
            }
        }

        showProgress(i);
    }

    public void onTaskCancelled(int taskId) {
        cancelNotification();
    }

    public void onTaskFailed(int i) {
        cancelNotification();
    }

    @Override
    public void onBackPressed() {
        ImageLoader.getInstance().stop();
        cancelNotification();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context must be set before the builder below is created from it.
        context = this;
        ActivityStack.getInstance().add(this);

        statusReceiver = new StatusReceiver(this);

        IntentFilter filter = new IntentFilter();
        // Priority 1000 puts this receiver early in line for ordered broadcasts of these actions.
        filter.setPriority(1000);
        filter.addAction("com.norratix.store.http.status");
        filter.addAction("com.norratix.store.packageAdded");

        registerReceiver(statusReceiver, filter);
        registerConnectivityReceiver();

        // Only the first instance creates the shared manager and builder; later instances keep the
        // existing ones.
        if (notificationManager == null) {
            notificationManager = AppData.getInstance().getNotificationManager();
            notificationBuilder = new NotificationCompat.Builder(context);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each receiver is unregistered only if it was created, matching the registrations made in
        // onCreate.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }

        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }

        ActivityStack.getInstance().remove(this);
        System.gc();
        cancelNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the pause time on every pause, and the VPN stop time only while LocalVpnService
        // reports that it is running.
        StoreUtils.saveRecordPauseTime();

        if (LocalVpnService.IsRunning) {
            StoreUtils.saveVpnStopTime();
        }

        // Frees cached images held in memory while the screen is not in front.
        ImageLoader.getInstance().clearMemoryCache();
        System.runFinalization();
    }
}
