/*
 * Starts sending a chosen watch face to the wearable when a face sync broadcast arrives. If the
 * face is already the current one, cn.a.a.a.a.d.a is called with the already-enabled message and
 * nothing else happens. Otherwise the sync dialog opens. An uncached face is downloaded first
 * through FaceDownloadHandler. A cached face, or id 10000001, is handled at once: the plain sync
 * action may still need a zip download, while the custom-watch action always goes straight to
 * FaceSyncTask.
 */
package com.norratix.store.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;

class FaceSyncReceiver extends BroadcastReceiver {

    final WatchSyncService service;

    FaceSyncReceiver(WatchSyncService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra yields 0, which is then used as a face id like any other.
        int faceId = intent.getIntExtra("faceId", 0);

        // The current watch id and the face id are compared as strings.
        if (WatchFaceFileUtils.getWatchId(context).equals(String.valueOf(faceId))) {
            cn.a.a.a.a.d.a(context, this.service.getString(R.string.wear_face_alrady_enabled));
        } else {
            this.service.openSyncDialog();

            // Face 10000001 never takes the download branch, even when its image is not cached.
            if (!WatchFaceFileUtils.isImageCached(faceId) && !"10000001".equals(String.valueOf(faceId))) {

                // After this download, only the plain sync action continues; a custom-watch
                // request ends once the bytes are saved.
                ApiRequests.downloadFile(this.service.findFaceInfo(String.valueOf(faceId)).getZipUrl(), new FaceDownloadHandler(this, faceId, action));
            } else {

                if (!"10000001".equals(String.valueOf(faceId))) {
                    WatchFaceFileUtils.clearCacheDir(String.valueOf(faceId));
                }

                if ("com.action.face.sync".equals(action)) {

                    File zipFile = new File(WatchFaceFileUtils.getZipPath(String.valueOf(faceId)));
                    // This is the same choice FaceDownloadHandler makes after a download
                    // completes.
                    if (!zipFile.exists() && this.service.autoConnect) {
                        this.service.downloadWatchFace(faceId);
                    } else {
                        new FaceSyncTask(this.service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, faceId);
                    }

                } else if (action.equals("com.action.face.sync.custom.watch")) {
                    new FaceSyncTask(this.service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, faceId);
                }

            }
        }
    }
}
