/*
 * Thin wrappers over the application's default SharedPreferences. Every read and write goes
 * through getPrefs, which uses the application context, so any Context passed in reaches the same
 * store. The several login checks all come down to isLoggedIn, and getUserId reads the same userid
 * string as a number.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * The signed-in user's fields (userid, username, nickname, headpic, email, mobile, gender) and
 * other plain string settings, kept in the app's default SharedPreferences. Logout writes "" to
 * userid, so a user is logged in while userid holds an id other than "" or "0".
 */
public class PrefUtils {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static String getPref(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static boolean isLoggedIn(Context context) {
        String userId = getString(context, "userid", "");
        // A missing key and logout's "" both fail the first test, and "0" also counts as logged
        // out.
        return !TextUtils.isEmpty(userId) && !"0".equals(userId);
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isUserLoggedIn(Context context) {
        return isLoggedIn(context);
    }

    // Settings offers logging out only to a logged-in user.
    public static boolean isEnabled(Context context) {
        return isLoggedIn(context);
    }

    public static boolean isPushEnabled(Context context) {
        // A push setting that was never written reads as on.
        return getPrefs(context).getBoolean("push", true);
    }

    public static int getUserId(Context context) {
        try {
            // A missing userid reads as "0" and gives 0; a logged-out "" or a non-numeric id makes
            // parseInt throw, which also gives 0, so 0 always means no usable id.
            return Integer.parseInt(getString(context, "userid", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getUserName(Context context) {
        return getString(context, "username", "");
    }

    public static boolean hasUserName(Context context) {
        return !TextUtils.isEmpty(getUserName(context));
    }

    public static String getNickname(Context context) {
        return getString(context, "nickname", "");
    }

    public static String getGender(Context context) {
        return getString(context, "gender", "");
    }
}
