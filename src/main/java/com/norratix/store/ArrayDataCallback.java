/*
 * Merges the "data" array of a JSON response into AppData's known package list, adding each
 * entry's string form once; onEmpty does nothing.
 */
package com.norratix.store;

import com.norratix.store.c.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArrayDataCallback implements JsonCallback {
    final MainActivity activity;

    ArrayDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onJson(JSONObject json) {
        // A missing or non-array "data" gives null and the response is ignored; with ["a","b","a"]
        // only "a" and "b" are added, in that order.
        JSONArray data = json.optJSONArray("data");
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.length(); i++) {
            try {
                if (!AppData.getInstance().knownPackages.contains(data.get(i).toString())) {
                    AppData.getInstance().knownPackages.add(data.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
