/*
 * Starts APK downloads with one shared AsyncHttpClient, writing each body into a .tmp file beside
 * the final path and passing the response to DownloadResponseHandler. That handler reads and
 * resets the counters kept here (downloading, lastPercent, lastBytes, bytesSinceTick) and reports
 * through the static listener. A timer task zeroes bytesSinceTick every second, so the counter
 * holds only the bytes received since the last tick.
 */
package com.norratix.store.utils;

import android.os.Handler;

import com.norratix.store.bean.DownloadAppInfo;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Timer;

import org.apache.http.conn.ConnectTimeoutException;

public class ApkDownloader {

    private AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Set true when download() starts; the response handler sets it back to false on failure or
     * when it reports completion.
     */
    boolean downloading = false;
    int lastPercent = 0;
    int lastBytes;
    /**
     * Static so DownloadResponseHandler can reach it through the class; getInstance fills it only
     * while it is still null.
     */
    static ApkDownloadListener listener ;
	private static Timer timer = new Timer();
	int bytesSinceTick;

    private static ApkDownloader instance;
    private Handler handler;
    public ApkDownloader(ApkDownloadListener listener){
        this.handler = new ProgressHandler(this);
    }
    /**
     * Builds a new instance only while no listener is stored; once a non-null listener is kept,
     * every later call returns that same instance whatever listener is passed.
     */
    public static synchronized ApkDownloader getInstance(ApkDownloadListener listener2){
        if (listener == null){
            instance = new ApkDownloader( listener2);
            listener = listener2;
        }
        return instance;
    }




	private void startSpeedTimer() {
		// First run comes one second after scheduling, then one run every second.
		timer.schedule(new SpeedResetTask(this), 1000, 1000);
	}

	public AsyncHttpClient getClient() {
        return client;
    }

    public void download(Handler handler, DownloadAppInfo task) {

		startSpeedTimer();
        downloading = true;
        lastPercent = 0;
        lastBytes = 0;
        try {
            AsyncHttpClient.allowRetryExceptionClass(SocketException.class);
            AsyncHttpClient.allowRetryExceptionClass(IOException.class);
            AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
            AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
            // Identity encoding asks the server for an uncompressed body.
            client.addHeader("Accept-Encoding",
					"identity");
            client.setTimeout(10 * 1000);
            client.setUserAgent("norratix");
			int id = task.d();
			String desPath = StoreUtils.buildApkPath(id);
            File output = new File(desPath);
            if (output.getParentFile() == null
                    || !output.getParentFile().exists()) {
                output.getParentFile().mkdirs();
            }
            if (output.exists()) {
                output.delete();
            }
            // Replacing .apk with .tmp gives the partial-download name; onSuccess applies the
            // reverse replacement to find the final file.
            File temp = new File(output.getAbsolutePath().replace(".apk", ".tmp"));
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();
            String url = task.e();
            if (url != null) {
                // The Handler parameter, not the field built in the constructor, receives the
                // progress messages; a null url means no request is sent.
                client.get(url, new DownloadResponseHandler(this,
                        temp, false, task, url,handler, id));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
