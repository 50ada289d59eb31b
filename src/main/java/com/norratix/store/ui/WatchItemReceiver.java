/*
 * Receives the broadcasts that add a new item to the watch face editor. A plain item arrives
 * serialized in the data extra and is added as a layer at once. An image item also needs a
 * non-empty path extra; it is given source type 0 and copied by FileCopyTask on the thread pool.
 * Both routes set the activity's modified flag.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageItem;

class WatchItemReceiver extends BroadcastReceiver {
    final WatchFaceEditActivity activity;

    WatchItemReceiver(WatchFaceEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with an empty or unknown action is ignored.
        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.equals(action, "com.norratix.store.watchitem.added")) {
                if (intent.getExtras() != null) {
                    if (intent.getSerializableExtra("data") != null) {
                        ElementInfo item = (ElementInfo) intent.getSerializableExtra("data");
                        activity.addLayer(item);
                        activity.modified = true;
                    }
                }
            } else if (TextUtils.equals(action, "com.norratix.store.image.watchitem.added")) {
                if (intent.getExtras() != null) {
                    if (intent.getSerializableExtra("data") != null) {
                        ImageItem imageItem = (ImageItem) intent.getSerializableExtra("data");
                        String path = intent.getStringExtra("path");
                        // tempName is stored from the compress extra before the checks below, so
                        // it changes even when the image is then rejected.
                        activity.tempName = intent.getStringExtra("compress");

                        if (imageItem != null && !TextUtils.isEmpty(path)) {
                            imageItem.setFilePath(path);
                            imageItem.setSourceType(0);
                            activity.modified = true;

                            new FileCopyTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageItem);
                        }
                    }
                }
            }
        }
    }
}
