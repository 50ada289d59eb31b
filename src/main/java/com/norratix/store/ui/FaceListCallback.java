/*
 * Receives the JSON for the user's face list and hands it to a FaceListParseTask; an empty
 * response is ignored.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

final class FaceListCallback implements JsonCallback {
    final MyFacesFragment myFacesFragment;

    public FaceListCallback(MyFacesFragment myFacesFragment) {
        this.myFacesFragment = myFacesFragment;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onJson(JSONObject json) {
        // The thread pool executor lets parsing run alongside other AsyncTasks instead of waiting
        // on the default serial executor.
        new FaceListParseTask(myFacesFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,json);
    }
}
