/*
 * Rebuilds the shared pending task list in AppData from a server reply in the background. Only a
 * reply whose code is 0 replaces the list; any other reply leaves the list untouched and returns
 * null. onPostExecute broadcasts completion in both cases.
 */
package com.norratix.store.service;

import android.os.AsyncTask;

import com.norratix.store.AppData;
import com.norratix.store.bean.DownloadAppInfo;
import com.norratix.store.utils.StoreUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class InstallListTask extends AsyncTask<JSONObject, Void, List> {
    final InstallService service;

    InstallListTask(InstallService service) {
        this.service = service;
    }

    @Override
    protected List doInBackground(JSONObject... params) {
        List list = null;
        // optInt returns 0 when code is absent, so a reply without a code is treated as success.
        if (params[0] != null && params[0]
                .optInt("code") == 0) {
            JSONArray array = params[0]
                    .optJSONArray("data");
            // The old entries are cleared before parsing, so the list reflects only this reply.
            if (AppData.getInstance().pendingTaskList.size() > 0)
                AppData.getInstance().pendingTaskList.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    try {
                        DownloadAppInfo item = DownloadAppInfo.fromJson(object);
                        // contains relies on DownloadAppInfo equality, so an entry equal to one
                        // already added is dropped.
                        if (!AppData.getInstance().pendingTaskList.contains(item)) {
                            AppData.getInstance().pendingTaskList.add(item);
                        }
                        // The list is re-sorted after every insert, so it stays in order
                        // throughout the loop.
                        this.service.sortApps(AppData.getInstance().pendingTaskList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            list = AppData.getInstance().pendingTaskList;
        }

        return list;
    }

    @Override
    protected void onPostExecute(List result) {
        StoreUtils.broadcastGoogleAppFinish(this.service);
    }

}
