/*
 * Handles the delete action on a face store row. It broadcasts a delete for the item's id through
 * StoreUtils, then changes one button's background to the done drawable; getView attaches it to
 * btnDownload.
 */
package com.norratix.store.adapter;

import com.norratix.store.R;
import android.view.View;
import android.widget.Button;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

@SuppressWarnings("rawtypes")
class FaceStoreDeleteClickListener implements View.OnClickListener {
    final FaceStoreListAdapter outer;
    final com.norratix.store.model.FaceInfo item;
    /**
     * The button whose background changes; it is not the button that was tapped.
     */
    final Button button;

    FaceStoreDeleteClickListener(FaceStoreListAdapter outer, FaceInfo item, Button button) {
        this.outer = outer;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Sends the face delete broadcast with false for this item. The background changes on the
        // button passed in, which getView supplies as btnStop.
        StoreUtils.broadcastFaceDelete(outer.context, item.id, false);
        button.setBackgroundResource(R.drawable.btn_download_done);
    }
}
