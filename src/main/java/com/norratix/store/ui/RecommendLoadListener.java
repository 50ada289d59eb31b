/*
 * Network callback for CategoryTabFragment. An empty reply clears its loading flag, and a non-null
 * JSON reply is parsed on the thread pool by a new ProductLoadTask.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class RecommendLoadListener implements JsonCallback{

    final CategoryTabFragment fragment;

    RecommendLoadListener(CategoryTabFragment categoryTabFragment) {
        fragment = categoryTabFragment;
    }

    @Override
    public void onEmpty() {
        fragment.loading = false;
    }

    @Override
    public void onJson(JSONObject json) {
        // A null reply is dropped without clearing loading.
        if (json != null) {
            ProductLoadTask task = new ProductLoadTask(fragment);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json);
        }
    }
}
