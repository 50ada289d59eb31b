/*
 * Prepares and sends one watch face off the main thread. It extracts the face files, builds the
 * zip if it is absent, and sends the face over the service's apiClient. Old files are then trimmed
 * on the main thread in onPostExecute.
 */
package com.norratix.store.service;

import android.os.AsyncTask;

import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;

public class FaceSyncTask extends AsyncTask<Integer, Void, Integer> {
    final WatchSyncService service;

    public FaceSyncTask(WatchSyncService service) {
        this.service = service;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // The first parameter is unboxed, so it must be a non-null Integer.
        int faceId = params[0];
        WatchFaceFileUtils.extractFace(String.valueOf(faceId));
        File zipFile = new File(WatchFaceFileUtils.getZipPath(String.valueOf(faceId)));
        // An existing zip is left as it is; only a missing one is rebuilt from the face files.
        if (!zipFile.exists()) {
            WatchFaceFileUtils.zipFaceFiles(String.valueOf(faceId), false);
        }
        WatchFaceFileUtils.sendWatchFace(String.valueOf(faceId), service.apiClient);
        return faceId;
    }

    @Override
    protected void onPostExecute(Integer faceId) {
        super.onPostExecute(faceId);
        FileUtils2.trimOldFiles();
    }

}
