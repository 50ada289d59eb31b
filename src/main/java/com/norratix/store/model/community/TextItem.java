/*
 * Builds a list choice from a JSON object through fromJson and exposes its id and text read-only;
 * a missing key leaves id 0 or the text empty.
 */
package com.norratix.store.model.community;

import org.json.JSONObject;

/**
 * A named choice of a list, such as a topic category: its id and its text.
 */
public class TextItem {
    private int id = 0;
    private String text = "";

    public static TextItem fromJson(JSONObject json) {
        TextItem item = new TextItem();
        item.id = json.optInt("id", 0);
        // The text is read from the JSON key "name", not "text".
        item.text = json.optString("name", "");
        return item;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
