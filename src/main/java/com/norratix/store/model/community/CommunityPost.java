/*
 * Parses a community board from JSON. Unlike the other parsers here, null input gives an empty
 * post with id 0 and empty strings rather than null.
 */
package com.norratix.store.model.community;

import org.json.JSONObject;

/**
 * A board of the community: its id, name, icon and counts.
 */
public class CommunityPost {
    private int id = 0;
    private String name = "";
    private String icon = "";
    private int coinCount = 0;
    private int statusCount = 0;

    public static CommunityPost parsePost(JSONObject json) {
        CommunityPost post = new CommunityPost();
        if (json != null) {
            post.id = json.optInt("id", 0);
            post.name = json.optString("name", "");
            post.icon = json.optString("icon", "");
            post.coinCount = json.optInt("coincount", 0);
            post.statusCount = json.optInt("statuscount", 0);
        }
        return post;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the same value as getIcon.
     */
    public String getIconUrl() {
        return icon;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public int getStatusCount() {
        return statusCount;
    }
}
