package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norratix.store.model.ContentBlock;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectFragment owner;
    final int position;

    GridItemClickListener(ImageSelectFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // With the camera cell shown, index 0 opens the camera; every image click passes the
        // stored position, not the clicked index, to selectImage.
        if (owner.imageAdapter.isShowCamera()) {
            if (i == 0) {
                owner.showCameraAction();
            } else {
                ContentBlock image = (ContentBlock) parent.getAdapter().getItem(i);
                owner.selectImage(image, position);
            }
        } else {
            ContentBlock image = (ContentBlock) parent.getAdapter().getItem(i);
            owner.selectImage(image, position);
        }
    }
}
