/*
 * Pulls a topic's title, content and appendix out of a JSON object. A null object gives null, and
 * missing keys give empty strings. getHtml and getContent return the same content field.
 */
package com.norratix.store.model.community;

import org.json.JSONObject;

/**
 * A topic's text: its title, HTML content and the appendix shown on the first page.
 */
public class CommentBody {
    private String title = "";
    private String content = "";
    private String appendix = "";

    public static CommentBody parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommentBody body = new CommentBody();
        body.title = json.optString("title", "");
        body.content = json.optString("content", "");
        body.appendix = json.optString("appendix", "");
        return body;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHtml() {
        return content;
    }

    public String getAppendix() {
        return appendix;
    }
}
