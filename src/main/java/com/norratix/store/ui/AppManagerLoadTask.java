/*
 * Parses a JSON object for AppManagerActivity off the main thread and merges the resulting apps
 * into the shared pausedTasks list. doInBackground wraps its first argument in an array for
 * parseApps, which calls the activity's parseData; onPostExecute passes the list to handleApps.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.AppData;
import com.norratix.store.model.AppInfo;

import java.util.ArrayList;

import org.json.JSONObject;

class AppManagerLoadTask extends AsyncTask {
    final AppManagerActivity activity;

    AppManagerLoadTask(AppManagerActivity activityy) {
        this.activity = activityy;
    }

    protected ArrayList parseApps(JSONObject[] apps) {
        ArrayList<AppInfo> map = null;
        if (apps[0] != null) {
            map = activity.parseData(apps[0]);
        }
        return map;
    }

    /**
     * A null list skips both the merge and refreshList. Null entries and apps already contained
     * are skipped, so each app is added at most once.
     */
    protected void handleApps(ArrayList result) {
        if (result != null) {
            for (AppInfo app : (ArrayList<AppInfo>) result) {
                if (app != null && !AppData.getInstance().pausedTasks.contains(app)) {
                    AppData.getInstance().pausedTasks.add(app);
                }
            }
            activity.refreshList();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return parseApps(new JSONObject[] {(JSONObject) objects[0]});
    }

    @Override
    protected void onPostExecute(Object o) {
        handleApps((ArrayList<AppInfo>) o);
    }

}
