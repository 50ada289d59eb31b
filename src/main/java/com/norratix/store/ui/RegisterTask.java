/*
 * Turns a registration response into a signed-in user, parsing off the UI thread and then acting
 * on the main thread. doInBackground parses the JSON into a UserInfo or null. onPostExecute hides
 * the loading view and then either shows a failure toast or saves the user and closes the
 * registration screen. saveUser is static and needs only a Context and a UserInfo.
 */
package com.norratix.store.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.model.UserInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends AsyncTask<JSONObject, Void, UserInfo> {

    final RegisteActivity activity;

    RegisterTask(RegisteActivity registeActivity) {
        this.activity = registeActivity;
    }

    @Override
    protected UserInfo doInBackground(JSONObject... objects) {
        return parseUser(objects);
    }

    protected UserInfo parseUser(JSONObject... objects) {
        // The caller reads null as failure. Null is returned for a missing object, a non-zero
        // code, or a user whose id is not above 0.
        UserInfo result = null;
        JSONObject jo = objects[0];
        if (jo == null) {
            Log.e("LoadTask", "--------------- json object is null");
        } else {
            JSONObject userJson;
            try {
                int code = jo.getInt("code");
                // The message is read but not kept; getString still throws if the key is missing,
                // and that lands in the catch below.
                jo.getString("message");
                // Any code other than 0 returns null at once; for example, a response with code 2
                // never reaches the data object.
                if (code != 0) {
                    return result;
                }
                userJson = jo.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
                userJson = null;
            }
            UserInfo user = UserInfo.fromJson(userJson);
            // Only a user with an id above 0 counts as registered, so an id of 0 or -1 is treated
            // as failure.
            if (user != null && user.getUserId() > 0) {
                result = user;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(UserInfo userInfo) {
        saveUserAndFinish(userInfo);
    }

    protected void saveUserAndFinish(UserInfo user) {
        // The loading view is hidden before either branch, so it goes away on both success and
        // failure.
        activity.loadingView.setVisibility(View.GONE);
        if (user == null) {
            Toast.makeText(activity, activity.getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
        } else {
            saveUser(activity.context, user);
            activity.finish();
        }
    }

    /** Stores the signed-in user under the keys the app reads, then tells the screens that follow it. */
    static void saveUser(Context context, UserInfo user) {
        PrefUtils.putString(context, "userid", String.valueOf(user.getUserId()));
        // The email is trimmed and replaced by the trimmed username when empty, but that fallback
        // only feeds emailhistory. For example, email " " and username "bob " give emailhistory
        // "bob", while the email key stores " ".
        String email = user.getEmail().trim();
        if (email.length() < 1) email = user.getUsername().trim();
        String nickname = user.getNickname().trim();
        PrefUtils.putString(context, "nickname", nickname);
        PrefUtils.putString(context, "email", user.getEmail());
        PrefUtils.putString(context, "emailhistory", email);
        PrefUtils.putString(context, "headpic", user.getHeadPic());
        PrefUtils.putString(context, "mobile", user.getMobile());
        PrefUtils.putString(context, "gender", String.valueOf(user.getGender()));
        PrefUtils.putString(context, "username", user.getUsername());
        // The broadcast is sent last, once every key is written, so receivers that read them get
        // the new values.
        StoreUtils.broadcastLoginSuccess(context);
    }
}
