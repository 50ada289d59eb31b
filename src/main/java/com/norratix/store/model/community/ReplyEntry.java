/*
 * Parses one reply from JSON, using 0 or an empty string for each missing key. Many getters are
 * aliases, and some return a field under an unrelated name; each such case is noted at its getter.
 */
package com.norratix.store.model.community;

import org.json.JSONObject;

/**
 * One reply (floor) of a topic: its author, HTML content, the HTML it quotes and its time.
 * Callers spell several getters in more than one way; each pair reads the same field.
 */
public class ReplyEntry {
    private int pid = 0;
    private int topicId = 0;
    private int floor = 0;
    private int userId = 0;
    private String nickName = "";
    private String headPic = "";
    private int level = 0;
    private int exp = 0;
    private String content = "";
    private String quote = "";
    private String summary = "";
    private String time = "";

    /**
     * json must not be null, since it is read without a check.
     */
    public static ReplyEntry parse(JSONObject json) {
        ReplyEntry reply = new ReplyEntry();
        reply.pid = json.optInt("pid", 0);
        reply.topicId = json.optInt("tid", 0);
        reply.floor = json.optInt("floor", 0);
        reply.userId = json.optInt("userid", 0);
        reply.nickName = json.optString("nickname", "");
        reply.headPic = json.optString("headpic", "");
        reply.level = json.optInt("level", 0);
        reply.exp = json.optInt("exp", 0);
        reply.content = json.optString("content", "");
        reply.quote = json.optString("quote", "");
        reply.summary = json.optString("summary", "");
        // createtime fills time, which three getters return.
        reply.time = json.optString("createtime", "");
        return reply;
    }

    public int getPid() {
        return pid;
    }

    public int getPostId() {
        return pid;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * Returns the floor number.
     */
    public int getQuoteFlag() {
        return floor;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the author's user id.
     */
    public int getTargetId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public String getPosterName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getAvatarUrl() {
        return headPic;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the author's level.
     */
    public int getStyleType() {
        return level;
    }

    /**
     * Returns exp; e.g. a reply with level 3 and exp 120 gives 120 here and 3 from getStyleType.
     */
    public int getScore() {
        return exp;
    }

    public String getContent() {
        return content;
    }

    public String getHtml() {
        return content;
    }

    public String getQuote() {
        return quote;
    }

    /**
     * getQuote, getBodyHtml and getQuoteExtra all return the quoted HTML, not the reply's own
     * content.
     */
    public String getBodyHtml() {
        return quote;
    }

    public String getQuoteExtra() {
        return quote;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public String getPostTime() {
        return time;
    }

    public String getCreateTime() {
        return time;
    }
}
