/*
 * Reads a topic summary from JSON through fromJson, each missing key falling back to 0 or an empty
 * string, and offers its fields through getters only.
 */
package com.norratix.store.model.community;

import org.json.JSONObject;

/**
 * A message or search hit pointing at a topic: its title, text and time.
 * Two items are equal when they have the same id.
 */
public class TopicSummary {
    private int id = 0;
    private String key = "";
    private String title = "";
    private String content = "";
    private String time = "";

    public static TopicSummary fromJson(JSONObject json) {
        TopicSummary item = new TopicSummary();
        item.id = json.optInt("id", 0);
        item.key = json.optString("key", "");
        item.title = json.optString("title", "");
        item.content = json.optString("content", "");
        // The time comes from the key "createtime" and is kept as the raw string.
        item.time = json.optString("createtime", "");
        return item;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TopicSummary) {
            return id == ((TopicSummary) o).id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing on the id alone keeps equal items together; every item parsed without an id has
        // id 0, hashes to 0 and equals every other such item.
        return id;
    }
}
