/*
 * Handles the server reply for a watch face upload that was waiting locally. On success, the Data
 * field of the reply names the zip, the local DIY record is deleted and the face is removed from
 * AppData's waiting tasks. If Wi-Fi is on, the current watch is then loaded. A failure reply is
 * only parsed and changes nothing.
 */
package com.norratix.store.ui;

import com.norratix.store.AppData;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchDatabase;

import java.io.UnsupportedEncodingException;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SaveResponseHandler extends AsyncHttpResponseHandler {
    final WatchFaceEditActivity activity;
    final FaceInfo face;

    SaveResponseHandler(WatchFaceEditActivity activity, FaceInfo face) {
        this.activity = activity;
        this.face = face;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            if (responseBody != null && !responseBody.toString().equals("")) {
                String logInfo = new String(responseBody, "utf-8");
                JSONObject result = new JSONObject(logInfo);
                // optString returns a default instead of throwing when Data is absent.
                String data = result.optString("Data");
                activity.renameToZip(face.getZipUrl(), data);

                // The record is deleted only after the zip has been renamed, and a parsing
                // exception skips all of these steps.
                WatchDatabase.deleteDiyWatch(activity, face.getId());

                AppData.getInstance().waitingTasks.remove(face);

                if (activity.wifiConnected)
                    activity.loadCurrentWatch();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            if (responseBody != null && !responseBody.toString().equals("")) {
                String logInfo = new String(responseBody, "utf-8");
                JSONObject result = new JSONObject(logInfo);
                result.optString("Data");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
