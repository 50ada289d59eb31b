/*
 * Receives the JSON answer to a community search and, when it is not null, hands it to a new
 * CommunitySearchTask that parses it and updates the activity; onEmpty does nothing.
 */
package com.norratix.store.ui;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class CommunitySearchCallback implements JsonCallback
{
    CommunitySearchCallback(CommunitySearchActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public void onEmpty()
    {

    }

    @Override
    public void onJson(JSONObject jsonObject)
    {
        if (jsonObject != null)
        {
            (new CommunitySearchTask(activity)).execute(new JSONObject[] {
                jsonObject
            });
        }
    }

    final CommunitySearchActivity activity;
}
