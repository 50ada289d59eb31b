/*
 * Hands a JSON reply for the install list to InstallListTask on the thread-pool executor, which
 * rebuilds the pending list; empty replies do nothing.
 */
package com.norratix.store.service;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class InstallCallback implements JsonCallback {
    final InstallService service;

    InstallCallback(InstallService service) {
        this.service = service;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onJson(JSONObject object) {
        new InstallListTask(this.service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, object);
    }
}
