/*
 * Handles the server reply when the newly saved watch face is uploaded. On success, the Data field
 * gives the server path, the local zip is renamed to it and the result is kept in facePath, then
 * saveWatch is called with null. On a failure that still carries a body, the face is marked hidden
 * and saved locally instead.
 */
package com.norratix.store.ui;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.norratix.store.model.FaceInfo;

class WatchFaceUploadHandler extends AsyncHttpResponseHandler {
    final WatchFaceEditActivity activity;
    final FaceInfo face;

    WatchFaceUploadHandler(WatchFaceEditActivity activity, FaceInfo face) {
        this.activity = activity;
        this.face = face;
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        try {
            // A failure with no body, or with a body that is not JSON, skips the local save.
            if (responseBody != null && !TextUtils.isEmpty(responseBody.toString())) {
                String logInfo = new String(responseBody, "utf-8");
                JSONObject result = new JSONObject(logInfo);

                result.optString("Data");
                face.setVisible(false);
                activity.saveWatch(face);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        if (!TextUtils.isEmpty(responseBody.toString())) {
            try {
                String logInfo = new String(responseBody, "utf-8");
                JSONObject result = new JSONObject(logInfo);

                String path = result.optString("Data");

                // facePath takes whatever renameToZip returns for the old zip path and the server
                // path.
                activity.facePath = activity.renameToZip(face.getZipUrl(), path);

                activity.saveWatch(null);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
