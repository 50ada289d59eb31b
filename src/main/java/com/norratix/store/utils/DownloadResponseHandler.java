/*
 * Handles the response for one APK download, streaming the body into the temp file passed to the
 * superclass. Each progress callback updates the task and the downloader's shared counters,
 * notifies the listener and posts a message to the caller's Handler. Success renames .tmp to .apk
 * before reporting.
 */
package com.norratix.store.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norratix.store.bean.DownloadAppInfo;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class DownloadResponseHandler extends FileAsyncHttpResponseHandler {
    final ApkDownloader downloader;
    final DownloadAppInfo task;
    final String url;
    final Handler handler;
    final int taskId;

    DownloadResponseHandler(ApkDownloader apkDownloader, File temp, boolean b, DownloadAppInfo task2, String url2, Handler handler2, int id) {
        super(temp, b);
        downloader = apkDownloader;
        task = task2;
        url = url2;
        handler = handler2;
        taskId = id;
    }

    @Override
    public void onRetry(int bytesComplete) {
        // Zeroing both counters lets the next progress call measure from the start again.
        super.onRetry(bytesComplete);
        downloader.lastPercent = 0;
        downloader.lastBytes = 0;
    }

    @Override
    public void onProgress(int bytesComplete, int totalBytes) {
        super.onProgress(bytesComplete, totalBytes);

        // Example: previous 40960, now 49152, so 8192 is added to the per-second counter.
        int increment = bytesComplete - downloader.lastBytes;
        downloader.bytesSinceTick += increment;


        // Example: 512 of 2048 bytes gives 25; a total of 0 makes NaN or infinity, which the cast
        // turns into 0 or Integer.MAX_VALUE.
        int percentageDone = (int) (((float) bytesComplete / (float) totalBytes) * 100);

        task.b(percentageDone);
        task.a((long) bytesComplete);
        task.a(downloader.bytesSinceTick );
        // lastPercent is updated on every call, so the listener fires only when the whole
        // percentage has risen since the previous callback.
        if (ApkDownloader.listener != null &&  (percentageDone - downloader.lastPercent)>= 1) {

            ApkDownloader.listener.onProgress(bytesComplete, totalBytes);
        }
        if (handler!=null){
            Message msg = new Message();
            msg.what =10001;
            Bundle data = new Bundle();
            data.putInt( "progress", percentageDone);
            msg.setData( data);
            msg.arg1 = taskId;
            msg.obj = url;
            handler.sendMessage(msg);
        }
        downloader.lastPercent = percentageDone;
        downloader.lastBytes = bytesComplete;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        downloader.lastPercent = 0;
        downloader.bytesSinceTick = 0;
        downloader.lastBytes = 0;
        // lastBytes was zeroed just above, so this passes 0.
        task.a((long) downloader.lastBytes);
        File dest = new File(file.getAbsolutePath().replace(".tmp", ".apk"));
        // If the .apk already exists, the loop breaks and the .tmp is reported below. A successful
        // rename with a listener set reports the .apk and returns. A failed rename reports the
        // .tmp.
        while(true){
        	if(dest.exists()){
        		break;
        	}else{
        		if(file.renameTo(dest)){
        			if (!dest.exists()  || ApkDownloader.listener == null) {
        			} else {
        				ApkDownloader.listener.onDownloadComplete(task.d(), dest);
        				downloader.downloading = false;
        				return;
        			}
        		}else{
        			break;
        		}
        	}
        }
        if (ApkDownloader.listener != null) {
			ApkDownloader.listener.onDownloadComplete(task.d(), file);
			downloader.downloading = false;
		}
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, File errorResponse){
        if(ApkDownloader.listener != null){
            ApkDownloader.listener.onDownloadFailed(statusCode, headers, e, errorResponse);
        }
        downloader.downloading = false;
        downloader.lastPercent = 0;
        downloader.lastBytes = 0;
    }
}
