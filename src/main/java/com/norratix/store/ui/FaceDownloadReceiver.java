/*
 * Built with FaceDetailActivity, it reads activity.face, deleteButton and overlayView when each
 * broadcast lands, so it acts on whatever face is shown at that time.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norratix.store.utils.WatchDatabase;

/**
 * "com.action.face.download" for the face on screen: once it stands among the local watches the
 * overlay replaces the delete button.
 */
class FaceDownloadReceiver extends BroadcastReceiver {
    final FaceDetailActivity activity;

    FaceDownloadReceiver(FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.face == null || intent.getIntExtra("faceId", 0) != activity.face.getId()) {
            return;
        }
        // Without a local record nothing changes, so a broadcast sent before the record exists
        // leaves both views as they were.
        if (WatchDatabase.hasLocalWatch(context, activity.face.getId())) {
            activity.deleteButton.setVisibility(View.INVISIBLE);
            activity.overlayView.setVisibility(View.VISIBLE);
        }
    }
}
