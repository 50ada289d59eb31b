/*
 * Click handler that calls StoreUtils.broadcastFaceSync with the owning FavoriteFaceListAdapter's
 * context and the id field of the FaceInfo it was built with.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceCancelClickListener implements View.OnClickListener {

    final FavoriteFaceListAdapter adapter;
    final FaceInfo item;

    FaceCancelClickListener(FavoriteFaceListAdapter faceListAdapter4, FaceInfo item) {
        adapter = faceListAdapter4;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StoreUtils.broadcastFaceSync(adapter.context, item.id);
    }
}
