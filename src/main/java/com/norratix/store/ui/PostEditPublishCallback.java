/*
 * Hands a JSON reply to PostEditCategoryLoadTask for parsing. An empty reply does nothing.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.norratix.store.c.JsonCallback;

class PostEditPublishCallback implements JsonCallback {
	final PostEditActivity activity;

    PostEditPublishCallback(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onEmpty() {
		
	}

	@Override
	public void onJson(JSONObject json) {
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks, instead of waiting
		// in the default serial queue.
		new PostEditCategoryLoadTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
	}
}
