/*
 * Uploads the chosen avatar file in the background through
 * UserCenterDetailActivity.uploadInBackground. The JSON reply is then read on the UI thread, and
 * AvatarUpdateHandler is signalled with 0 for success or -1 for failure. On success the returned
 * picture value is also saved under the "headpic" preference.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norratix.store.utils.PrefUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class HeadPicUploadTask extends AsyncTask<Void,Void,String>{
    final UserCenterDetailActivity activity;

    Intent resultIntent;

    File imageFile;

    public HeadPicUploadTask(UserCenterDetailActivity activity, Intent resultIntent, File imageFile) {
        this.activity = activity;
        this.resultIntent = resultIntent;
        this.imageFile = imageFile;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return activity.uploadInBackground(imageFile);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            JSONObject json;
            try {
                json = new JSONObject(result);
                // A missing Code defaults to 1, so only an explicit 0 counts as success.
                int code = json.optInt("Code", 1);
                if (code == 0) {
                    // Built on the UI thread, the handler uses the main looper, so its message is
                    // handled after this method returns and the preference has been written.
                    AvatarUpdateHandler handler = new AvatarUpdateHandler(activity,resultIntent);
                    handler.sendEmptyMessage(0);

                    String headpic = json.optString("Data", "");

                    // An empty or absent Data keeps the previously stored headpic.
                    if (!TextUtils.isEmpty(headpic)) {
                        PrefUtils.putString(activity.getApplicationContext(),
                                "headpic", headpic);
                    }
                } else {
                    AvatarUpdateHandler handler = new AvatarUpdateHandler(activity,resultIntent);
                    handler.sendEmptyMessage(-1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
