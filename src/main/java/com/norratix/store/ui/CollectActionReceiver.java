/*
 * Turns the collect page's broadcasts into calls on its CollectFragment. A download or a local
 * delete reloads the face list, and a delete from the watch side opens a message dialog. A delete
 * request from a row opens the remove dialog for that face, and an add request collects the face
 * by id.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;

/** The collect page's broadcasts: faces added or removed elsewhere, and its rows' actions. */
class CollectActionReceiver extends BroadcastReceiver {
    final CollectFragment fragment;

    CollectActionReceiver(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every branch reads the same "faceId" extra, which is 0 when the intent has none.
        int faceId = intent.getIntExtra("faceId", 0);
        if (action.equals("com.action.face.download") || action.equals("com.action.collect.local.delete.update")) {
            fragment.loadFaces();
        } else if (action.equals("com.action.local.watch.delete")) {
            fragment.showMessageDialog(fragment.getString(R.string.delete_tips_title),
                    fragment.getString(R.string.delete_tips_message), String.valueOf(faceId));
        } else if (action.equals("com.action.collect.local.delete.main")) {
            // Only a face the fragment can find gets the remove dialog; any other id is ignored.
            FaceInfo face = fragment.findFace(faceId);
            if (face != null) {
                fragment.showRemoveDialog(face);
            }
        } else if (action.equals("com.action.add.collect")) {
            fragment.collectFace(faceId);
        }
    }
}
