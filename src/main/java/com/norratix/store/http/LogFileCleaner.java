/*
 * Callback for the log upload. Once the server replies with JSON, it deletes every file it was
 * given. On an error or an empty reply, onEmpty does nothing and the files stay on disk.
 */
package com.norratix.store.http;

import com.norratix.store.c.JsonCallback;
import com.norratix.store.utils.FileUtils2;

import java.io.File;

import org.json.JSONObject;

final class LogFileCleaner implements JsonCallback {

    final File[] files;

    LogFileCleaner(File[] files) {
        this.files = files;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onJson(JSONObject json) {
        //清除log
        for (int i = 0; i < files.length; i++) {
            // Deletes by absolute path, covering the same files whose contents were joined into
            // the upload.
            FileUtils2.deleteFile(files[i].getAbsolutePath());
        }
    }
}
