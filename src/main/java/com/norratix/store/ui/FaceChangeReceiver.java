/*
 * Keeps the face-topic list in step with face-delete and zip-download broadcasts. Each broadcast
 * names a face by its "faceId" extra, and unknown ids are ignored. A delete removes the face files
 * and gives the item sort key 2. The download broadcasts only redraw the list.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchFaceFileUtils;

class FaceChangeReceiver extends BroadcastReceiver {
    final TopicFaceActivity activity;
    FaceChangeReceiver(TopicFaceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A missing extra reads as 0, which then has to match a face to have any effect.
        int faceId = intent.getIntExtra("faceId", 0);
        FaceInfo faceInfo = activity.findFaceById(faceId);
        // This check runs before the action is examined, so every action needs a known face.
        if (faceInfo == null)
            return;
        if (action.equals("com.action.face.delete")) {
            WatchFaceFileUtils.deleteWatchFace(faceId);
            faceInfo.setSortKey(2);
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
        } else if (action.equals("com.action.download.zip.progress")) {
            activity.adapter.notifyDataSetChanged();
        } else if (action.equals("com.action.download.zip.finish")) {
            activity.adapter.notifyDataSetChanged();
        } else if ("com.action.face.download.zip.notify".equals(action)) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
