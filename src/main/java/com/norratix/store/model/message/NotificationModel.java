/*
 * Carries one push notice both ways: setters fill its fields and build turns all nine into a JSON
 * string, while fromJson reads back only the user id and message and leaves the rest at their
 * defaults. Several setters are aliases onto one field, so setTargetId and setSourceId both set
 * the one userId, and the last call wins.
 */
package com.norratix.store.model.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice sent through the push hub to one user (userid; 0 is a system notice to everyone).
 * Repliers build() it; the hub's broadcastMessage hands it back to fromJson.
 */
public class NotificationModel {
    private int userId = 0;
    private String message = "";
    private String title = "";
    private String subtitle = "";
    private String header = "";
    private String imageUrl = "";
    private int sourceType = 0;
    private int category = 0;
    private int status = 0;

    public static NotificationModel fromJson(JSONObject json) {
        NotificationModel model = new NotificationModel();
        // Only "userid" and "message" are read; title, image, type, category and status stay empty
        // or 0 after parsing.
        model.userId = json.optInt("userid", 0);
        model.message = json.optString("message", "");
        return model;
    }

    public String build() {
        JSONObject json = new JSONObject();
        try {
            // These are the key names fromJson looks up for the user id and message.
            json.put("userid", userId);
            json.put("message", message);
            json.put("title", title);
            json.put("subtitle", subtitle);
            json.put("header", header);
            json.put("imageurl", imageUrl);
            json.put("sourcetype", sourceType);
            json.put("category", category);
            json.put("status", status);
        } catch (JSONException e) {
            // On a JSON error the trace is printed and whatever keys were already put are still
            // returned as a string.
            e.printStackTrace();
        }
        return json.toString();
    }

    public int getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    /**
     * setTargetId and setSourceId write the same userId field.
     */
    public void setTargetId(int userId) {
        this.userId = userId;
    }

    public void setSourceId(int userId) {
        this.userId = userId;
    }

    public void setContent(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Same field as setSourceType.
     */
    public void setKind(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same field as setStatus.
     */
    public void setRead(int status) {
        this.status = status;
    }
}
