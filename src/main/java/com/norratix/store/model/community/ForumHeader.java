/*
 * Parses a board page answer. It reads the board from forum, the user, the signed flag, and the
 * topic rows from items, parsing each row with SearchItem.fromJson.
 */
package com.norratix.store.model.community;

import com.norratix.store.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The head of a board's page: the board, the signed-in user with the day's sign-in state,
 * and the board's first page of topics.
 */
public class ForumHeader extends ListItem {
    private CommunityPost post;
    private UserInfo userInfo;
    private boolean done = false;
    private ArrayList items = new ArrayList();

    public static ForumHeader fromJson(JSONObject json) {
        ForumHeader header = new ForumHeader();
        // The answer must carry a data object. A missing forum still yields an empty board, and a
        // missing user leaves userInfo null.
        JSONObject data = json.optJSONObject("data");
        header.post = CommunityPost.parsePost(data.optJSONObject("forum"));
        JSONObject user = data.optJSONObject("user");
        if (user != null) {
            header.userInfo = UserInfo.fromJson(user);
        }
        // done holds the signed flag; setDone lets a caller change it without parsing again.
        header.done = data.optBoolean("signed", false);
        JSONArray array = data.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // The rows keep the array order.
                header.items.add(SearchItem.fromJson(array.optJSONObject(i)));
            }
        }
        return header;
    }

    public CommunityPost getPost() {
        return post;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public ArrayList getItems() {
        return items;
    }
}
