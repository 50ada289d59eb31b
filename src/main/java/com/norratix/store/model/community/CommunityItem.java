/*
 * Parses a topic page answer into the poster, the topic head and text, the page number and the raw
 * reply array. prepare must be called afterwards, because parse only stores the array and
 * getReplies stays empty until prepare turns it into ReplyWrapper rows. Both topic parsers read
 * the same topic object, so a missing topic leaves both null.
 */
package com.norratix.store.model.community;

import com.norratix.store.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The head row of a topic's page: the poster, the topic and its text, the page shown, and
 * that page's replies, which prepare() turns into rows.
 */
public class CommunityItem extends ListItem {
    private UserInfo userInfo;
    private CommentUser commentUser;
    private CommentBody commentBody;
    private int page = 1;
    private JSONArray replyArray;
    private ArrayList replies = new ArrayList();

    public static CommunityItem parse(JSONObject json) {
        CommunityItem item = new CommunityItem();
        // The answer must carry a data object, since it is dereferenced without a check.
        JSONObject data = json.optJSONObject("data");
        JSONObject user = data.optJSONObject("user");
        if (user != null) {
            item.userInfo = UserInfo.fromJson(user);
        }
        JSONObject topic = data.optJSONObject("topic");
        item.commentUser = CommentUser.parse(topic);
        item.commentBody = CommentBody.parse(topic);
        // The page defaults to 1 when absent.
        item.page = data.optInt("page", 1);
        item.replyArray = data.optJSONArray("replies");
        return item;
    }

    /**
     * Turns the parsed replies into ReplyWrapper rows, replacing the rows made before.
     */
    public void prepare() {
        // Clearing first makes repeated calls give the same rows rather than doubled ones.
        replies.clear();
        if (replyArray != null) {
            for (int i = 0; i < replyArray.length(); i++) {
                JSONObject object = replyArray.optJSONObject(i);
                // Elements that are not objects are skipped, so the row count can be lower than
                // the array length; e.g. three elements with one number among them give two rows.
                if (object != null) {
                    replies.add(new ReplyWrapper(ReplyEntry.parse(object)));
                }
            }
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public CommentUser getCommentUser() {
        return commentUser;
    }

    public CommentBody getCommentBody() {
        return commentBody;
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns the field itself, which is empty until prepare runs.
     */
    public ArrayList getReplies() {
        return replies;
    }
}
