/*
 * Keeps the detail answer's "data" object as it is; fromJson is the only way this class fills it.
 */
package com.norratix.store.model;

import org.json.JSONObject;

/**
 * An app detail answer. Its data is the answer's "data" object: the app's fields as
 * AppInfo.fromJson reads them, with its screenshots. Null when the answer's code is not 0 or it
 * has no data.
 */
public class DetailModel {
    private JSONObject data;

    public static DetailModel fromJson(JSONObject json) {
        // A missing "code" counts as -1, so only an explicit code 0 passes. Every other case
        // returns null rather than an empty model.
        if (json == null || json.optInt("code", -1) != 0) {
            return null;
        }
        JSONObject object = json.optJSONObject("data");
        if (object == null) {
            return null;
        }
        DetailModel model = new DetailModel();
        model.data = object;
        return model;
    }

    public JSONObject getData() {
        return data;
    }
}
