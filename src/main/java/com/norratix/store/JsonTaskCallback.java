/*
 * JSON callback that starts a new SyncDataTask for each received object on the shared thread-pool
 * executor rather than AsyncTask's serial default; empty responses are ignored.
 */
package com.norratix.store;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class JsonTaskCallback implements JsonCallback {
   final MainActivity activity;

   JsonTaskCallback(MainActivity activity) {
      this.activity = activity;
   }

   public void onEmpty() {
   }

   public void onJson(JSONObject obj) {
      (new SyncDataTask(this.activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{obj});
   }
}
