/*
 * Broadcast receiver tied to the search screen that reacts to three actions carrying a faceId
 * extra, which is 0 when absent. The delete action calls deleteWatchFace and refreshes the result
 * list, and the download.zip action requests the face's zip with referer parameters appended. The
 * notify action only refreshes the list. Any other action has no effect.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.CommonParams;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchFaceFileUtils;

class FaceSearchReceiver extends BroadcastReceiver {

    final SearchActivity activity;

    FaceSearchReceiver(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int id = intent.getIntExtra("faceId", 0);
        FaceInfo result = SearchActivity.findFaceById(activity, id);
        if (action.equals("com.action.face.search.delete")) {
            WatchFaceFileUtils.deleteWatchFace(id);
            activity.resultAdapter.notifyDataSetChanged();
        } else if ("com.action.face.search.download.zip".equals(action)) {
            final FaceInfo faceInfo = SearchActivity.findFaceById(activity, id);
            // The zip URL gets a query string built from the referer parameters for the
            // store_facer source; result must be non-null at this point.
            String url = result.getZipUrl() + "?" + CommonParams.getRefererParams(activity, "store_facer");
            // The response is handled asynchronously by FaceSearchZipDownloadHandler, which
            // receives this receiver, the id and both lookups.
            ApiRequests.sendAsync(url, new FaceSearchZipDownloadHandler(this, id, result, faceInfo));
        } else if ("com.action.face.download.zip.notify".equals(action)) {
            activity.resultAdapter.notifyDataSetChanged();
        }
    }

}
