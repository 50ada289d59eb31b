/*
 * Click handler for one face row that sends a sync broadcast for the face's id through StoreUtils,
 * using the adapter's context, and then sets the given button enabled.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

@SuppressWarnings("rawtypes")
class FaceStoreSyncClickListener implements View.OnClickListener {
    /**
     * The adapter is kept so that its context is read at click time.
     */
    final FaceStoreListAdapter outer;
    final com.norratix.store.model.FaceInfo item;
    final Button button;

    FaceStoreSyncClickListener(FaceStoreListAdapter outer, FaceInfo item, Button button) {
        this.outer = outer;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Broadcasts a sync request for this face. It then re-enables the button passed in, which
        // is btnDownloading1 from getView.
        StoreUtils.broadcastFaceSync(outer.context, item.getId());
        button.setEnabled(true);
    }
}
