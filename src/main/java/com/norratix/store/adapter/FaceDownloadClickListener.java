/*
 * Click handler for a face row that calls StoreUtils.broadcastFaceDelete with the adapter's
 * context, the face id and false. It then changes the given button itself, without waiting for the
 * list to be rebound.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceDownloadClickListener implements View.OnClickListener {

    final FavoriteFaceListAdapter adapter;
    final FaceInfo item;
    final Button button;

    FaceDownloadClickListener(FavoriteFaceListAdapter faceListAdapter4, FaceInfo item, Button button) {
        adapter = faceListAdapter4;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        StoreUtils.broadcastFaceDelete(adapter.context, item.id, false);
        // Swaps only the background to label_depot_downloaded; the button's text and visibility
        // stay as they were.
        button.setBackgroundResource(R.drawable.label_depot_downloaded);
    }
}
