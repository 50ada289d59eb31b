/*
 * Handles the server reply to a collect request for one face id. A success code shows a toast,
 * broadcasts a download for the id, marks the matching face in the shared list as local, and
 * updates its local watch record if one exists. It then reloads the fragment's list and broadcasts
 * an update. Any other code only shows a failure toast.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

import cn.lib.ui.widget.toast.ToastUtil;

import org.json.JSONObject;

class CollectAddCallback implements JsonCallback {

    final CollectFragment fragment;
    final int faceId;

    CollectAddCallback(CollectFragment collectFragment, int id) {
        fragment = collectFragment;
        faceId = id;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onJson(JSONObject json) {
        // optInt gives 0 when Code is absent, so a reply without that key counts as success.
        if (json.optInt("Code") == 0) {
            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.collect_success));
            StoreUtils.broadcastFaceDownload(fragment.getActivity(), faceId, false);
            FaceInfo faceInfo = fragment.findFaceById(String.valueOf(faceId));
            if (faceInfo != null) faceInfo.setLocal(true);
            // The database is changed only when the face was found and already has a local watch
            // entry; nothing is inserted here.
            if (faceInfo != null && WatchDatabase.hasLocalWatch(fragment.getActivity(), faceInfo.getFaceId()))
                WatchDatabase.updateLocalWatchFlag(fragment.getActivity(), faceInfo);
            fragment.loadFaces();
            StoreUtils.broadcastBroadcastUpdate(fragment.getActivity(), faceId);
        } else {
            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.collect_fail));
        }
    }
}
