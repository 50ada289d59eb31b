/*
 * Forwards a tap on a face item to the adapter's openDetail, passing the id, title and English
 * name of the item captured at construction.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.FaceInfo;

@SuppressWarnings("rawtypes")
class FaceClickListener implements View.OnClickListener {
    final FaceStoreListAdapter outer;
    final com.norratix.store.model.FaceInfo item;

    FaceClickListener(FaceStoreListAdapter outer, FaceInfo item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        outer.openDetail(item.getId(), item.getTitle(), item.getEnglishName());
    }
}
