/*
 * Parses a user record from an account or register answer. Missing keys fall back to 0 or an empty
 * string. Profile fields are fixed after parsing. Only experience and sign count have setters, so
 * those two can be updated in place without parsing again.
 */
package com.norratix.store.model;

import org.json.JSONObject;

/**
 * The signed-in user's account and community standing (level, experience, sign-ins), as the
 * account and register answers give it.
 */
public class UserInfo {
    private int userId;
    private String username;
    private String nickname;
    private String email;
    private String headPic;
    private String mobile;
    private int gender;
    private int level;
    private String levelName;
    private int exp;
    /**
     * Read from maxexp; nothing here keeps exp within it.
     */
    private int maxExp;
    private int signCount;

    /**
     * Null for null data.
     */
    public static UserInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserInfo user = new UserInfo();
        // The keys are lower case with no separators: userid, headpic, levelname, maxexp and
        // signcount.
        user.userId = json.optInt("userid", 0);
        user.username = json.optString("username", "");
        user.nickname = json.optString("nickname", "");
        user.email = json.optString("email", "");
        user.headPic = json.optString("headpic", "");
        user.mobile = json.optString("mobile", "");
        user.gender = json.optInt("gender", 0);
        user.level = json.optInt("level", 0);
        user.levelName = json.optString("levelname", "");
        user.exp = json.optInt("exp", 0);
        user.maxExp = json.optInt("maxexp", 0);
        user.signCount = json.optInt("signcount", 0);
        return user;
    }

    /**
     * Same as fromJson, including the null result for null input.
     */
    public static UserInfo parseUserInfo(JSONObject json) {
        return fromJson(json);
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * getNickName and getNickname both read the nickname field.
     */
    public String getNickName() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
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

    /**
     * Updates exp alone. Level, levelName and maxExp are left unchanged, so a caller that raises
     * exp past maxExp must refresh those itself.
     */
    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getMaxExp() {
        return maxExp;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
