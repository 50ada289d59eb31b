/*
 * Parses a community JSON object into CommunityInfo in the background, then refreshes the main
 * activity on the UI thread.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.model.community.CommunityInfo;

import org.json.JSONObject;

class ModelParseTask extends AsyncTask {
    final JSONObject object;
    final MainDataCallback owner;

    ModelParseTask(MainDataCallback owner, JSONObject object) {
        this.owner = owner;
        this.object = object;
    }

    protected CommunityInfo parseModel(JSONObject... params) {
        try {
            // Parses the object given to the constructor, not params; any exception yields null.
            return CommunityInfo.fromJson(this.object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void onModelLoaded(CommunityInfo result) {
        // The parsed result is not used here, and refresh runs even when parsing returned null.
        this.owner.activity.refresh();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return parseModel((JSONObject[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onModelLoaded((CommunityInfo) result);
    }
}
