/*
 * Builds a board list row from one topic object. It parses both the list fields and the text from
 * that object and collects the images array as strings.
 */
package com.norratix.store.model.community;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A topic row of a board's list: the topic, its text and its picture addresses.
 * Two rows are equal when they show the same topic key.
 */
public class SearchItem extends ListItem {
    private CommentUser topic;
    private CommentBody body;
    private ArrayList images = new ArrayList();

    /**
     * json must not be null, since the images array is read from it directly.
     */
    public static SearchItem fromJson(JSONObject json) {
        SearchItem item = new SearchItem();
        item.topic = CommentUser.parse(json);
        item.body = CommentBody.parse(json);
        JSONArray array = json.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is taken as text, and a null element becomes an empty string.
                item.images.add(array.optString(i));
            }
        }
        return item;
    }

    public CommentUser getTopic() {
        return topic;
    }

    public CommentUser getUser() {
        return topic;
    }

    public CommentBody getBody() {
        return body;
    }

    public ArrayList getImages() {
        return images;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SearchItem) {
            // Only the key counts: two rows with key "k1" are equal even with different bodies or
            // images, and topics without a key all equal each other.
            return topic.getKey().equals(((SearchItem) o).topic.getKey());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same key that equals compares, so equal rows give equal hash codes.
        return topic.getKey().hashCode();
    }
}
