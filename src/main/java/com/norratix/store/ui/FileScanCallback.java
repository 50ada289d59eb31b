/*
 * Receives text for one directory path and parses it into draw data. When the list is non-empty
 * and toJson succeeds, it zips the watch face at that path and passes the zip to the activity.
 */
package com.norratix.store.ui;

import android.text.TextUtils;

import com.norratix.store.c.StringCallback;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;
import java.util.ArrayList;

class FileScanCallback implements StringCallback {

    final FileMangerActivity activity;
    final String path;

    FileScanCallback(FileMangerActivity fileMangerActivity, String string) {
        activity = fileMangerActivity;
        path = string;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onText(String text) {
        ArrayList list = WatchFaceFileUtils.parseDrawData(text);
        if (list != null && list.size() > 0) {
            if (WatchFaceFileUtils.toJson(list)) {
                String resultPath = WatchFaceFileUtils.zipWatchFace(path);
                if (!TextUtils.isEmpty(resultPath)) {
                    // The zip is handed on with an empty action string. A failed parse, toJson or
                    // zip ends silently, as does an empty reply.
                    FileMangerActivity.runFileAction(activity, new File(resultPath), "");
                }
            }
        }
    }
}
