package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

/**
 * Hands each page response to CommunityLoadTask. Unlike the search callback, null responses are
 * passed on too.
 */
class CommunitySearchLoadCallback implements JsonCallback
{
    CommunitySearchLoadCallback(CommunitySearchFragment fragment)
    {
        this.fragment = fragment;

    }

    @Override
    public void onEmpty()
    {

    }

    /**
     * The thread pool executor lets the task run alongside other AsyncTasks instead of waiting in
     * the serial queue.
     */
    @Override
    public void onJson(JSONObject jsonObject)
    {
        (new CommunityLoadTask(fragment)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new JSONObject[] {
            jsonObject
        });
    }

    final CommunitySearchFragment fragment;
}
