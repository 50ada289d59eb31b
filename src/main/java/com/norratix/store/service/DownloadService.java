/*
 * onStartCommand maps each command to a start, a stop or a status report, and start gives each app
 * one worker thread, recorded in running. download writes to the part file and checks on every
 * buffer that its thread is still the one recorded, so a stop only has to remove and interrupt it.
 * The running map and its lock are shared by the main thread and all workers; app status 0, 1 and
 * 3 mark downloading, complete and paused.
 */
package com.norratix.store.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.norratix.store.AppData;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.model.AppInfo;
import com.norratix.store.utils.StoreUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * The download service that DownloadTracker drives ("com.norratix.store.services.IDownloadService"):
 * the "status" extra is the command for the app "id": 6 start, 5 resume, 3 pause, 4 remove, 9 cancel,
 * 2 report every app's status again. It fetches the app's apk into the apk folder (id.tmp, renamed
 * to id.apk when complete; a resumed download asks for the rest after the part it kept) and
 * broadcasts "com.norratix.store.http.status" with the id and a status:
 * 6 queued, 0 progress, 1 complete, 4 paused, 9 cancelled.
 */
public class DownloadService extends Service {

    /**
     * App id to its download thread; an entry exists only while that download is active, and every
     * access holds the map's lock.
     */
    static final HashMap<Integer, Thread> running = new HashMap<Integer, Thread>();
    /**
     * Broadcasts are posted here, so they leave from the main thread whichever thread reports.
     */
    Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        int id = intent.getIntExtra("id", 0);
        int command = intent.getIntExtra("status", -1);
        if (command == 2) {
            // Command 2 sends a progress broadcast (0) only for apps whose status is 0, i.e.
            // downloading; other apps are not reported.
            for (int i = 0; i < AppData.getInstance().taskList.size(); i++) {
                AppInfo app = AppData.getInstance().taskList.get(i);
                if (app.getStatus() == 0) sendState(app.getId(), 0);
            }
            return START_NOT_STICKY;
        }
        // An id not in the task list ends the command without any broadcast.
        AppInfo app = AppData.getInstance().taskList.findById(id);
        if (app == null) {
            return START_NOT_STICKY;
        }
        switch (command) {
            case 6:
            case 5:
                // Start and resume both call start; download itself continues from the part file
                // when one exists.
                start(app);
                break;
            case 3:
                // only a running download pauses; a finished one stays finished
                if (stop(id)) {
                    app.setStatus(3);
                    sendState(id, 4);
                }
                break;
            case 4:
            case 9:
                // Remove and cancel stop any worker, delete the part file, reset the app and
                // report cancelled even when nothing was running.
                stop(id);
                // The part path is the apk path with ".apk" replaced by ".tmp", the same rule
                // download uses.
                new File(StoreUtils.buildApkPath(id).replace(".apk", ".tmp")).delete();
                app.reset();
                sendState(id, 9);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    void start(final AppInfo app) {
        final int id = app.getId();
        synchronized (running) {
            // A start for an id already running is ignored, so each app has at most one worker.
            if (running.containsKey(id)) return;
            app.setStatus(0);
            Thread thread = new Thread() {
                @Override
                public void run() {
                    download(app, this);
                }
            };
            // The thread is recorded before it starts, so its first current check already finds
            // itself.
            running.put(id, thread);
            sendState(id, 6);
            thread.start();
        }
    }

    boolean stop(int id) {
        synchronized (running) {
            // Removing the entry is what the worker checks on each buffer; the interrupt is only
            // an extra wake-up.
            Thread thread = running.remove(id);
            if (thread != null) thread.interrupt();
            // True only when a download was running; command 3 uses this to decide whether to
            // report a pause.
            return thread != null;
        }
    }

    boolean current(int id, Thread thread) {
        synchronized (running) {
            // Compares the thread object itself, so an old worker whose id was restarted sees the
            // newer thread and stops.
            return running.get(id) == thread;
        }
    }

    void download(AppInfo app, Thread thread) {
        int id = app.getId();
        File apk = new File(StoreUtils.buildApkPath(id));
        File temp = new File(apk.getAbsolutePath().replace(".apk", ".tmp"));
        try {
            apk.getParentFile().mkdirs();
            // a paused download's part is continued from its end when the server answers the range
            long done = temp.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(app.getDownloadUrl()).openConnection();
            conn.setConnectTimeout(10 * 1000);
            // identity keeps the body uncompressed, so byte counts match the file and the Range
            // offset.
            conn.setRequestProperty("Accept-Encoding", "identity");
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            // 200 means the whole file is sent and the part is overwritten from 0; 206 continues
            // it; any other code is thrown as a failure.
            if (conn.getResponseCode() == 200) done = 0;
            else if (conn.getResponseCode() != 206) throw new java.io.IOException("HTTP " + conn.getResponseCode());
            // The content length is only the remainder, so the size is the kept part plus it: 300
            // kept + 700 sent = 1000.
            if (conn.getContentLength() > 0) app.setSize(done + conn.getContentLength());
            InputStream in = conn.getInputStream();
            // Appends when continuing a part, otherwise truncates the file.
            FileOutputStream out = new FileOutputStream(temp, done > 0);
            byte[] buffer = new byte[8192];
            long tick = System.currentTimeMillis(), tickBytes = 0;
            app.setDownloaded(done);
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked once per 8 KB buffer, so a pause or cancel takes effect after at most
                // one more read returns.
                if (!current(id, thread)) {
                    out.close();
                    in.close();
                    // a paused download keeps its part, and so does one resumed since; a cancelled one leaves nothing
                    synchronized (running) {
                        if (app.getStatus() != 3 && !running.containsKey(id)) temp.delete();
                    }
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                tickBytes += n;
                app.setDownloaded(done);
                long now = System.currentTimeMillis();
                // Speed and progress are reported at most every 500 ms; speed is bytes per ms,
                // e.g. 512000 bytes over 500 ms gives 1024.
                if (now - tick >= 500) {
                    app.updateSpeed((int) (tickBytes / (now - tick)));
                    tick = now;
                    tickBytes = 0;
                    sendState(id, 0);
                }
            }
            out.close();
            in.close();
            // finishing and a pause or cancel take the same lock, so one of them wins whole
            synchronized (running) {
                // A pause or cancel that took the lock first has removed the entry, so this worker
                // leaves the files untouched.
                if (running.get(id) != thread) return;
                running.remove(id);
                app.setSize(done);
                // Any older apk is removed before the part takes its name.
                apk.delete();
                temp.renameTo(apk);
                app.setStatus(1);
            }
            // A last progress broadcast with the final size precedes the completion one.
            sendState(id, 0);
            DownloadTracker.deleteById(this, id);
            DownloadTracker.recordDownloadLog(this, id);
            sendState(id, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the current worker turns a failure into a pause, keeping the part for a resume;
            // a worker already stopped or replaced stays silent.
            if (current(id, thread)) {
                stop(id);
                app.setStatus(3);
                sendState(id, 4);
            }
        }
    }

    void sendState(int id, int status) {
        final Intent intent = new Intent("com.norratix.store.http.status");
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendBroadcast(intent);
            }
        });
    }
}
