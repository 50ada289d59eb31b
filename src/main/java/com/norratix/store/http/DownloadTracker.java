/*
 * Keeps the download_apps table of the app's content provider in step with the in-memory task
 * list, and reports state changes to the download service. Rows are built from the AppInfo found
 * in AppData's taskList, so an app must be in that list before insertRecord or deleteById has any
 * effect. State changes go out as a service intent, limited to this package, that carries an id
 * and a numeric status. Server-side download logs go through ApiRequests with callbacks that only
 * log failures.
 */
package com.norratix.store.http;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.norratix.store.AppData;
import com.norratix.store.model.AppInfo;

public class DownloadTracker {

    public static void notifyAllDownloads(Context ctx){
        // Sends id -1 with status 2, which addresses no single app.
        sendStatus(ctx, -1, 2);
    }

    public static void addDownload(Context ctx, int appId){
        // Inserts only when no row with this iAppId exists, so repeated starts for the same app do
        // not add duplicate rows.
        if(!hasRecord(ctx, appId)) insertRecord(ctx, appId);
        sendStatus(ctx, appId, 6);
    }

    public static void sendStatus(Context ctx, int appId, int status){
        Intent downloadService = new Intent("com.norratix.store.services.IDownloadService");
        // Limiting the intent to this package makes it resolve to the app's own service.
        downloadService.setPackage(ctx.getPackageName());
        downloadService.putExtra("id", appId);
        downloadService.putExtra("status", status);
        // startService is called for every status, so the service is started if it is not already
        // running.
        ctx.startService(downloadService);
    }

    private static boolean hasRecord(Context ctx, int appId) {
        boolean result = false;
        Cursor cursor = ctx.getContentResolver().query(
                Uri.parse("content://com.norratix.store.provider/download_apps"), null, "iAppId=" + appId, null, null);
        if (cursor != null) {
            // A null cursor counts as no record, so addDownload will go on to call insertRecord.
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    /**
     * Does nothing when the app is not in the task list. The refer column stores the launch
     * activity of the AppInfo.
     */
    public static synchronized  void insertRecord(Context ctx, int appId){
        AppInfo info = AppData.getInstance().taskList.findById(appId);
        if(info != null) {
            ContentValues cv = new ContentValues();
            cv.put("iAppId", info.getId());
            cv.put("sAppName", info.getTitle());
            cv.put("sApkUrl", info.getDownloadUrl());
            cv.put("sIconUrl", info.getLogoUrl());
            cv.put("sVerName", info.getVersion());
            cv.put("sPkg", info.getPackageName());
            cv.put("iTotalSize", info.getSize());
            cv.put("refer", info.getLaunchActivity());
            ctx.getContentResolver().insert(Uri.parse("content://com.norratix.store.provider/download_apps"), cv);
        }
    }

    public static void deleteByPackage(Context context, String sPackage){
        if(!TextUtils.isEmpty(sPackage)){
            // Rows are selected by package name. A null or empty name deletes nothing.
            context.getContentResolver().delete(Uri.parse("content://com.norratix.store.provider/download_apps"),
                    "sPkg='" + sPackage + "'", null);
        }
    }

    public static void finishDownload(Context ctx, int appId){
        // The row is removed before status 4 is sent.
        deleteById(ctx, appId);
        sendStatus(ctx, appId, 4);
    }

    public static void startDownload(Context ctx, int appId){
        addDownload(ctx, appId);
    }

    public static void resetState(Context ctx, int appId){
        AppInfo info = AppData.getInstance().taskList.findById(appId);
        // Resets only the in-memory AppInfo; the provider row is left alone and the service is not
        // notified.
        if(info != null) info.reset();
    }

    public static void setInstalled(Context ctx, int appId){
        sendStatus(ctx, appId, 5);
    }

    public static void pauseDownload(Context ctx, int appId){
        sendStatus(ctx, appId, 3);
    }

    public static void removeDownloadLog(Context ctx, int appId) {
        ApiRequests.removeDownloadAppLog(ctx, appId, new RemoveAppLogCallback());
    }

    public static void recordDownloadLog(Context ctx, int appId) {
        ApiRequests.recordDownloadAppLog(ctx, appId, new RecordAppLogCallback());
    }

    public static void deleteById(Context ctx, int appId) {
        // The row is deleted only while the app is still in the task list.
        if(AppData.getInstance().taskList.findById(appId) != null) {
            ctx.getContentResolver().delete(Uri.parse("content://com.norratix.store.provider/download_apps"),
                    "iAppId=" + appId, null);
        }
    }
}
