/*
 * JSON callback for the community main screen: an empty response shows a load-failed toast, and a
 * non-null JSON object is parsed on the thread pool by ModelParseTask.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.os.AsyncTask;

import cn.common.android.widget.toast.ToastUtil;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class MainDataCallback implements JsonCallback {
    final CommunityMainActivity activity;

    MainDataCallback(CommunityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        ToastUtil.showToast(this.activity, R.string.load_failed);
    }

    @Override
    public void onJson(JSONObject json) {
        // A null object is ignored, with no toast.
        if (json != null) {
            new ModelParseTask(this, json).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[]{json});
        }
    }
}
