/*
 * Parses a topic's list fields from JSON. A null object gives null, and a missing key gives an
 * empty string, 0 or false. Several getters are aliases over one field. getImageCount takes its
 * value from the pinned flag rather than from the picture count.
 */
package com.norratix.store.model.community;

import org.json.JSONObject;

/**
 * A topic as lists show it: its key and ids, title, poster and the row's marks.
 * Callers spell some getters two ways; both read the same field.
 */
public class CommentUser {
    /**
     * The key defaults to an empty string. SearchItem compares rows by this key, so all keyless
     * topics compare equal there.
     */
    private String key = "";
    private int topicId = 0;
    private int posterId = 0;
    private String title = "";
    private String nickName = "";
    private String avatar = "";
    private String content = "";
    private String time = "";
    private int picCount = 0;
    private boolean vip = false;
    private String nameColor = "";
    private String titleColor = "";
    /**
     * Public, so callers can set pinned directly; getImageCount follows its current value.
     */
    public boolean pinned = false;

    public static CommentUser parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CommentUser user = new CommentUser();
        user.key = json.optString("key", "");
        // The JSON keys map to differently named fields: tid to topicId, headpic to avatar,
        // summary to content, createtime to time and top to pinned.
        user.topicId = json.optInt("tid", 0);
        user.posterId = json.optInt("posterid", 0);
        user.title = json.optString("title", "");
        user.nickName = json.optString("nickname", "");
        user.avatar = json.optString("headpic", "");
        user.content = json.optString("summary", "");
        user.time = json.optString("createtime", "");
        user.picCount = json.optInt("piccount", 0);
        user.vip = json.optBoolean("vip", false);
        user.nameColor = json.optString("namecolor", "");
        user.titleColor = json.optString("titlecolor", "");
        user.pinned = json.optBoolean("top", false);
        return user;
    }

    public String getKey() {
        return key;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getTid() {
        return topicId;
    }

    public int getPosterId() {
        return posterId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the topic title, not a user name.
     */
    public String getName() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getCreateTime() {
        return time;
    }

    /**
     * Holds the piccount value; getImageCount does not use it.
     */
    public int getPicCount() {
        return picCount;
    }

    /**
     * What the board lists read to draw a topic as a one-line row (type 3) ahead of the full post
     * rows: 1 for a pinned topic, else 0.
     */
    public int getImageCount() {
        return pinned ? 1 : 0;
    }

    public boolean isVip() {
        return vip;
    }

    public String getNameColor() {
        return nameColor;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
