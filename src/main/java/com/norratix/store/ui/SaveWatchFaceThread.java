/*
 * Writes the given items as the face JSON on a worker thread. Only if that succeeds does it copy
 * their fonts, zip the face folder and broadcast a custom-watch sync.
 */
package com.norratix.store.ui;

import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.utils.ZipUtils;

import java.util.ArrayList;

class SaveWatchFaceThread extends Thread {
    final WatchFaceEditActivity activity;
    final ArrayList items;

    SaveWatchFaceThread(WatchFaceEditActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        super.run();
        boolean saved = WatchFaceFileUtils.toJson(items);
        if (saved) {
            WatchFaceFileUtils.copyFonts(activity, items);

            String fileName = "10000001";
            ZipUtils.zipFaceFolder(fileName);

            // The same literal names the zip and, parsed to an int, is passed to the broadcast.
            StoreUtils.broadcastFaceSyncCustomWatch(activity.context, Integer.parseInt(fileName));
        }
    }
}
