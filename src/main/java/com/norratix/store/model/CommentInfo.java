/*
 * Comment record built only through parseComment, which reads a JSON object and falls back to a
 * default for each missing key; toString lists every field on its own line.
 */
package com.norratix.store.model;

import org.json.JSONObject;

public class CommentInfo extends BaseItem {
    private int userId = 0;
    private String userName = null;
    private String content = null;
     private int rating = 5;
    private boolean liked = true;
    private String createTime = null;

    private CommentInfo() {

    }

    /**
     * The comment's "id" is stored in the inherited rank field and title is always empty; a
     * missing "star" gives a rating of 5 and a missing "islike" counts as liked.
     */
    public static CommentInfo parseComment(JSONObject jsonObject) {
        CommentInfo comment = new CommentInfo();
        comment.rank = jsonObject.optInt("id", 0);
        comment.title = "";
        comment.userId = jsonObject.optInt("createuserid", 0);
        comment.userName = jsonObject.optString("createusername", "");
        comment.content = jsonObject.optString("content", "");
        comment.rating = jsonObject.optInt("star", 5);
        comment.createTime = jsonObject.optString("createtime", "");
        comment.liked = jsonObject.optBoolean("islike", true);
        return comment;
    }

    private String formatPair(String key, String value) {
        return key + " = " + value + "\n";
    }


    /**
     * Each field becomes a "key = value" line, for example rank 12 gives "id = 12" followed by a
     * newline.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(formatPair("id", "" + rank));
        buffer.append(formatPair("title", title));
        buffer.append(formatPair("userId", "" + userId));
        buffer.append(formatPair("userName", userName));
        buffer.append(formatPair("content", content));
        buffer.append(formatPair("createTime", createTime));
        buffer.append(formatPair("rating", "" + rating));
        buffer.append(formatPair("isLike", "" + liked));

        return buffer.toString();
    }
}
