/*
 * Listens for face broadcasts on behalf of FaceStoreFragment and branches on the action. A delete
 * removes the watch face files, and a zip request starts a download handled by
 * FaceStoreZipDownloadHandler. The notify and clear-finish actions only redraw the fragment's
 * adapter.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.CommonParams;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchFaceFileUtils;

class FaceStoreActionReceiver extends BroadcastReceiver {

    final FaceStoreFragment fragment;

    FaceStoreActionReceiver(FaceStoreFragment storeFragment) {
        fragment = storeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The face is looked up by id for every action. A missing faceId extra reads as 0.
        int faceId = intent.getIntExtra("faceId", 0);
        FaceInfo faceInfo = fragment.findFace(faceId);
        if (action.equals("com.action.face.delete")) {
            WatchFaceFileUtils.deleteWatchFace(faceId);
            if (fragment.adapter != null)
                fragment.adapter.notifyDataSetChanged();
        } else if ("com.action.face.download.zip".equals(action)) {
            FaceInfo downloadedFace = fragment.findFace(faceId);
            // Referer parameters tagged "store_facer" are appended after a "?" to form the request
            // URL.
            String refererParams = CommonParams.getRefererParams(fragment.getActivity(), "store_facer");
            String url = faceInfo.getZipUrl() + "?" + refererParams;
            // faceInfo and downloadedFace come from two lookups of the same id. The context passed
            // on is the one this broadcast arrived with.
            ApiRequests.sendAsync(url, new FaceStoreZipDownloadHandler(this, faceId, context, faceInfo, downloadedFace));
        } else if ("com.action.face.download.zip.notify".equals(action)) {
            if (fragment.adapter != null)
                fragment.adapter.notifyDataSetChanged();
        } else if ("com.action.clear.finish".equals(action)) {
            if (fragment.adapter != null)
                fragment.adapter.notifyDataSetChanged();
        }
    }
}
