/*
 * Built with FaceDetailActivityV2, it reads activity.face, secondaryButton and actionButton each
 * time a broadcast arrives, so it follows whatever face is on screen at that moment.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norratix.store.utils.WatchDatabase;

/**
 * "com.action.face.download" for the face on screen: once it stands among the local watches the
 * action button replaces the secondary one.
 */
class FaceDetailV2DownloadReceiver extends BroadcastReceiver {
    final FaceDetailActivityV2 activity;

    FaceDetailV2DownloadReceiver(FaceDetailActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before a face is set, or that names another face, is ignored. A
        // missing faceId extra reads as 0.
        if (activity.face == null || intent.getIntExtra("faceId", 0) != activity.face.getId()) {
            return;
        }
        if (WatchDatabase.hasLocalWatch(context, activity.face.getId())) {
            activity.secondaryButton.setVisibility(View.INVISIBLE);
            activity.actionButton.setVisibility(View.VISIBLE);
        }
    }
}
