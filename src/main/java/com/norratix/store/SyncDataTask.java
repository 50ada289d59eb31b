/*
 * Background task that applies a server sync response to the shared AppData state. doInBackground
 * takes one JSONObject, goes on only when its "code" field is 0, parses it with
 * AppSettings.parseSettings, merges its app, pending and favourite lists into AppData, copies the
 * remaining values into AppData.settings and broadcasts the health data if present. onPostExecute
 * then, only for a non-null result, refreshes the activity's fragments, syncs app states and
 * downloads, schedules checkUpdate three seconds later through PostSyncRunnable, and notifies the
 * listener.
 */
package com.norratix.store;

import android.os.AsyncTask;
import android.os.Handler;

import com.norratix.store.model.AppInfo;
import com.norratix.store.model.AppSettings;
import com.norratix.store.utils.StoreUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

class SyncDataTask extends AsyncTask {
    final MainActivity activity;

    SyncDataTask(MainActivity activity) {
        this.activity = activity;
    }

    protected AppSettings syncServerData(JSONObject... params) {
        // Only params[0] is read, and it must carry code 0; a missing code reads as -1 and, like
        // any other nonzero value, ends in a null result.
        if (!(params == null || params[0] == null || params[0].optInt("code", -1) != 0)) {
            try {
                AppSettings appSettings = AppSettings.parseSettings(params[0]);
                if (appSettings != null) {
                    ArrayList<AppInfo> applist = appSettings.getAppInfoList();
                    for (int i = 0; i < applist.size(); i++) {
                        // Each applist entry goes into taskList and into selectedIds, and each add
                        // is skipped when the matching check reports the app already present.
                        if (!AppData.getInstance().taskList.containsApp((AppInfo) applist.get(i))) {
                            AppData.getInstance().taskList.addApp((AppInfo) applist.get(i));
                        }
                        StoreUtils.findAppInfoByPkg(StoreUtils.getPackageNameById(((AppInfo) applist.get(i)).getAppId()));
                        if (!AppData.getInstance().selectedIds.contains(applist.get(i))) {
                            AppData.getInstance().selectedIds.add(applist.get(i));
                        }
                    }
                    ArrayList<AppInfo> pendingList = appSettings.getPendingList();
                    for (int i = 0; i < pendingList.size(); i++) {
                        if (!AppData.getInstance().failedTasks.contains(pendingList.get(i))) {
                            AppData.getInstance().failedTasks.add(pendingList.get(i));
                        }
                    }
                    ArrayList<AppInfo> favoriteList = appSettings.getFavoriteList();
                    for (int i = 0; i < favoriteList.size(); i++) {
                        if (!AppData.getInstance().taskList.containsApp((AppInfo) favoriteList.get(i))) {
                            AppData.getInstance().taskList.addApp((AppInfo) favoriteList.get(i));
                        }
                    }
                    // settings is cleared and then refilled field by field from this response;
                    // topics are appended with addAll to the list from getTopics() rather than
                    // set.
                    AppData.getInstance().settings.clear();
                    AppData.getInstance().settings.setToken(appSettings.getToken());
                    AppData.getInstance().settings.setCount(appSettings.getCount());
                    AppData.getInstance().settings.setAppInfos(applist);
                    AppData.getInstance().settings.setPendingList(pendingList);
                    AppData.getInstance().settings.setTimeout(appSettings.getTimeout());
                    AppData.getInstance().settings.setFavoriteList(appSettings.getFavoriteList());
                    AppData.getInstance().settings.getTopics().addAll(appSettings.getTopics());
                    AppData.getInstance().settings.setCachedStore(appSettings.getCachedStore());
                    JSONObject healthJ = appSettings.getHealthData();
                    // A null health object is not broadcast; the rest of the sync still applies.
                    if (healthJ != null) {
                        StoreUtils.broadcastHealthSetting(this.activity.context2, healthJ.toString());
                        Logger.e(new StringBuilder("mySensorService ---MainActivity----health------ data=").append(healthJ.toString()).toString(), "NORRATIX");
                    }
                    return appSettings;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs on the main thread; a null result, from a rejected response or a failed parse, skips
     * every step.
     */
    protected void applySyncResult(AppSettings result) {
        if (result != null) {
            this.activity.refreshFragmentsSafely();
            StoreUtils.syncAppStates(this.activity);
            this.activity.syncDownloadProvider();
            // new Handler() binds to the calling thread's looper, here the main thread, and runs
            // PostSyncRunnable after 3000 ms.
            new Handler().postDelayed(new PostSyncRunnable(this), 3000);
            this.activity.decorationsFetched = true;
            // listener is optional; onDataLoaded is called only when it is set.
            if (this.activity.listener != null) {
                this.activity.listener.onDataLoaded();
            }
            this.activity.postRefresh();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncServerData((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applySyncResult((AppSettings) result);
    }
}
