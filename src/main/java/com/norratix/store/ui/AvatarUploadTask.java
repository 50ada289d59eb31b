/*
 * Uploads an avatar file in the background through the activity's uploadHeadPic. Back on the UI
 * thread, it reads the JSON reply and hands the outcome to AvatarResultHandler. On success it also
 * saves the returned picture address to the "headpic" preference.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

import com.norratix.store.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadTask extends AsyncTask {
    final UserCenterActivity activity;
    Intent intent;
    File file;
    protected String uploadAvatar(Void params[]) {
        return activity.uploadHeadPic(file);
    }

    /**
     * A null reply sends no message, so no toast appears and the dialog is left as it is.
     */
    protected void onUploadResult(String s) {
        if (s != null) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing Code counts as 1, which is failure. {"Code":0,"Data":"p.jpg"} sends 0
                // and stores "p.jpg", while {"Code":5} sends -1.
                int code = jsonObject.optInt("Code", 1);
                if (code == 0) {
                    (new AvatarResultHandler(activity, intent)).sendEmptyMessage(0);
                    String headPic = jsonObject.optString("Data", "");
                    if (!TextUtils.isEmpty(headPic))
                        PrefUtils.putString(activity.getApplicationContext(), "headpic", headPic);
                } else {
                    (new AvatarResultHandler(activity, intent)).sendEmptyMessage(-1);
                }
            }
            catch (JSONException e) {
                // Unparsable text is only printed, and no message is sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return uploadAvatar((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadResult((String) result);
    }

    AvatarUploadTask(UserCenterActivity activity, Intent intent, File file) {
        super();
        this.activity = activity;
        this.intent = intent;
        this.file = file;
    }
}
