/*
 * Handles the answer to removing one face from the collection. An empty answer or a non-zero
 * "Code" shows the collect-fail toast. Success clears the face's local flag, rewrites its stored
 * watch record if one exists, reloads the fragment's list and broadcasts the change by face id.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;

import cn.lib.ui.widget.toast.ToastUtil;

import org.json.JSONObject;

/** The server's answer to removing a face from the collection ("Code" 0 is done). */
class DeleteFaceCallback implements JsonCallback {
    final CollectFragment fragment;
    final FaceInfo face;

    DeleteFaceCallback(CollectFragment fragment, FaceInfo face) {
        this.fragment = fragment;
        this.face = face;
    }

    @Override
    public void onEmpty() {
        ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.collect_fail));
    }

    @Override
    public void onJson(JSONObject json) {
        // The key is "Code" with a capital C; a missing key also reads as 0 and counts as success.
        if (json.optInt("Code") == 0) {
            face.setLocal(false);
            // The stored record is rewritten only when one exists for this face.
            if (WatchDatabase.hasLocalWatch(fragment.getActivity(), face.getFaceId()))
                WatchDatabase.updateLocalWatchFlag(fragment.getActivity(), face);
            fragment.loadFaces();
            StoreUtils.broadcastBroadcastUpdate(fragment.getActivity(), face.getFaceId());
        } else {
            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.collect_fail));
        }
    }
}
