/*
 * Click handler that passes the owning adapter's context and its FaceInfo's getId value to
 * StoreUtils.broadcastCollectDeleteMain; it keeps no state beyond the two references from its
 * constructor.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceDetailClickListener implements View.OnClickListener {

    final FavoriteFaceListAdapter adapter;
    final FaceInfo item;

    FaceDetailClickListener(FavoriteFaceListAdapter faceListAdapter4, FaceInfo item) {
        adapter = faceListAdapter4;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StoreUtils.broadcastCollectDeleteMain(adapter.context, item.getId());
    }
}
