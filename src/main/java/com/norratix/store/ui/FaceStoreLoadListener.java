/*
 * Network callback for FaceStoreFragment. An empty reply only clears the loading flag; a JSON
 * reply is parsed on the thread pool by a new FaceListLoadTask.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class FaceStoreLoadListener implements JsonCallback {

    final FaceStoreFragment fragment;

    FaceStoreLoadListener(FaceStoreFragment faceStoreFragment) {
        fragment = faceStoreFragment;
    }

    @Override
    public void onEmpty() {
        fragment.loading = false;
    }

    @Override
    public void onJson(JSONObject json) {
        FaceListLoadTask task = new FaceListLoadTask(fragment);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
    }
}
