/*
 * Parses the sign-in answer. The code comes from the top level, and the level, experience and
 * sign-count fields come from its data object.
 */
package com.norratix.store.model.community;

import org.json.JSONObject;

/**
 * The answer to the daily sign-in: its code and the user's level, experience and sign count after it.
 */
public class CommunityInfo {
    /**
     * Stays -1 when the answer has no code.
     */
    private int code = -1;
    private int signCount = 0;
    private int level = 0;
    private String levelName = "";
    private int exp = 0;
    private int maxExp = 0;

    public static CommunityInfo parse(JSONObject json) {
        CommunityInfo info = new CommunityInfo();
        // json must not be null. A missing data object is tolerated and leaves the progress fields
        // at 0 and empty.
        info.code = json.optInt("code", -1);
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            info.signCount = data.optInt("signcount", 0);
            info.level = data.optInt("level", 0);
            info.levelName = data.optString("levelname", "");
            info.exp = data.optInt("exp", 0);
            info.maxExp = data.optInt("maxexp", 0);
        }
        return info;
    }

    /**
     * Same as parse.
     */
    public static CommunityInfo fromJson(JSONObject json) {
        return parse(json);
    }

    public int getCode() {
        return code;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getExp() {
        return exp;
    }

    public int getMaxExp() {
        return maxExp;
    }
}
