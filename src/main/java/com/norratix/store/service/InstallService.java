/*
 * Works as a queue driven from outside. onStartCommand settles isRoot, sorts AppData's shared
 * pending list in place with AppInfoComparator and broadcasts the finish. From then on the work is
 * driven by the guide's broadcasts, which reach InstallActionReceiver. Downloads run one at a time
 * through the downloading flag: startPendingTask sets it, and onDownloadComplete or
 * onDownloadFailed clears it. Progress arrives as messages on the main-thread handler and is
 * rebroadcast by handleMessage. Every root step goes through runAsRoot, which blocks until su
 * exits.
 */
package com.norratix.store.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.norratix.store.AppData;
import com.norratix.store.bean.DownloadAppInfo;
import com.norratix.store.utils.ApkDownloadListener;
import com.norratix.store.utils.ApkDownloader;
import com.norratix.store.utils.PlayServicesUtils;
import com.norratix.store.utils.StoreUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

/**
 * Downloads and installs the apps the watch guide needs: the DownloadAppInfo items of AppData's
 * pending list, in their order. Started by the rooted guide with "isRoot"; it takes the guide's
 * broadcasts "com.action.google.app.download" (fetch the next apk that is missing or older than
 * offered), ".install" (install the fetched apks), ".restart" (reboot) and ".system.service" with
 * "id" (install that app as a system app), and answers with ".finish" (list ready), ".progress"
 * ("id", "progress" percent) and ".success" ("id" of a finished download). With root (isRoot and
 * cn.a.a.a.a.b.a()) apks install silently through su; without it each apk goes to the system's
 * installer and a system app can't be placed, so it is installed as a plain app.
 */
public class InstallService extends Service implements ApkDownloadListener, Handler.Callback {

    /**
     * Kept so onDestroy can unregister the same receiver that onCreate registered.
     */
    private InstallActionReceiver receiver;
    private boolean isRoot = false;
    /**
     * At most one download is in flight: startPendingTask returns at once while this is true. Both
     * completion and failure clear it, so a failed download never blocks the next request.
     */
    private volatile boolean downloading = false;
    /**
     * Bound to the main looper with this service as callback, so the downloader's messages reach
     * handleMessage and posted runnables run on the main thread.
     */
    Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper(), this);
        receiver = new InstallActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.google.app.download");
        filter.addAction("com.action.google.app.install");
        filter.addAction("com.action.google.app.restart");
        filter.addAction("com.action.google.app.system.service");
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // All three must hold, and && stops early, so cn.a.a.a.a.b.a() runs only when the intent
        // asks for root. Each start command sets isRoot anew, and a null intent means no root.
        isRoot = intent != null && intent.getBooleanExtra("isRoot", false) && cn.a.a.a.a.b.a();
        // Sorts the shared list in place, so every later loop over pendingTaskList goes in this
        // order.
        sortApps(AppData.getInstance().pendingTaskList);
        // Sent only after the sort, so the order is settled before the guide hears that the list
        // is ready.
        StoreUtils.broadcastGoogleAppFinish(this);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    final void sortApps(List list) {
        Collections.sort(list, new AppInfoComparator(this));
    }

    // An apk that is absent or older than the offered version still has to be fetched.
    private boolean needsDownload(DownloadAppInfo app) {
        return PlayServicesUtils.compareInstalledVersion(this, app.getId()) != 2
                && !PlayServicesUtils.isPackageNeedsUpdate(this, app.getId());
    }

    // One download at a time: each ".success" makes the guide ask for the next one.
    final void startPendingTask() {
        // A request made during a download is dropped, not queued.
        if (downloading) {
            return;
        }
        List list = AppData.getInstance().pendingTaskList;
        // The first entry in sorted order that passes needsDownload is fetched. When none passes,
        // nothing starts and nothing is broadcast.
        for (int i = 0; i < list.size(); i++) {
            DownloadAppInfo app = (DownloadAppInfo) list.get(i);
            if (needsDownload(app)) {
                // Set before the download starts, so a request arriving while download runs is
                // turned away.
                downloading = true;
                ApkDownloader.getInstance(this).download(handler, app);
                return;
            }
        }
    }

    final void processPendingApks() {
        List list = AppData.getInstance().pendingTaskList;
        for (int i = 0; i < list.size(); i++) {
            DownloadAppInfo app = (DownloadAppInfo) list.get(i);
            String path = StoreUtils.buildApkPath(app.getId());
            // Every pending app that passes the version test and has its apk file on disk is
            // installed. One without a file is skipped silently.
            if (PlayServicesUtils.compareInstalledVersion(this, app.getId()) != 2 && new File(path).exists()) {
                if (isRoot) {
                    // pm install -r replaces a package that is already installed.
                    final String command = "pm install -r " + path;
                    // runAsRoot blocks until su exits, so each apk gets its own thread and several
                    // installs can run at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runAsRoot(command);
                        }
                    }).start();
                } else {
                    // Without root the system installer is opened once per apk, on the calling
                    // thread.
                    StoreUtils.installApkFile(this, path);
                }
            }
        }
    }

    // Runs on SystemServiceThread: a system app goes to /system/priv-app and takes a restart.
    final void installApk(int id) {
        String path = StoreUtils.buildApkPath(id);
        // No apk file means no install and no feedback.
        if (!new File(path).exists()) {
            return;
        }
        if (isRoot) {
            // The apk is named after the package: a package p lands at /system/priv-app/p.apk.
            String target = "/system/priv-app/" + StoreUtils.getPackageNameById(id) + ".apk";
            // The steps are joined with &&, so the copy and chmod run only after the remount
            // succeeds. The restart is posted only when the whole chain exits with 0.
            if (runAsRoot("mount -o remount,rw /system && cp " + path + " " + target + " && chmod 644 " + target)) {
                // Posted to the main-thread handler, since this method runs on
                // SystemServiceThread.
                handler.post(new RestartRunnable(this));
            }
        } else {
            StoreUtils.installApkFile(this, path);
        }
    }

    final void rebootDevice() {
        if (isRoot) {
            // Without root nothing happens.
            runAsRoot("reboot");
        }
    }

    // The system's package-added broadcast then reaches the guide through PackageReceiver.
    boolean runAsRoot(String command) {
        try {
            // su -c hands the whole string to a shell, which is what lets the && chains work.
            // waitFor blocks the caller. Only exit code 0 counts as success, and an exception,
            // such as a missing su binary, gives false.
            return Runtime.getRuntime().exec(new String[]{"su", "-c", command}).waitFor() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // DownloadResponseHandler's progress message: arg1 the id, "progress" the percent.
    @Override
    public boolean handleMessage(Message msg) {
        // Any other message is ignored but still reported as handled.
        if (msg.what == 10001) {
            Intent intent = new Intent("com.action.google.app.progress");
            intent.putExtra("id", msg.arg1);
            intent.putExtra("progress", msg.getData().getInt("progress"));
            sendBroadcast(intent);
        }
        return true;
    }

    /**
     * Empty: progress reaches the guide through handleMessage instead.
     */
    @Override
    public void onProgress(int currentProgress, int totalProgress) {
    }

    @Override
    public void onDownloadComplete(int jid, File file) {
        // Cleared before the broadcast, so the next download the guide asks for is not turned away
        // by startPendingTask.
        downloading = false;
        Intent intent = new Intent("com.action.google.app.success");
        intent.putExtra("id", jid);
        sendBroadcast(intent);
    }

    @Override
    public void onDownloadFailed(int statusCode, Header[] headers, Throwable e, File file) {
        // A failure sends nothing to the guide.
        downloading = false;
    }
}
