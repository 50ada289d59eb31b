/*
 * Opens the image picker for a reply while fewer than 10 images are selected; at 10 it shows a
 * limit toast instead.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.view.View;

import cn.common.android.widget.toast.ToastUtil;

class ImageAddClickListener implements View.OnClickListener {
    final CommunityDetailActivity activity;

    ImageAddClickListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ImageRemoveClickListener checks the same limit of 10 when it restores the add
        // placeholder.
        if (this.activity.selectedImages.size() < 10) {
            this.activity.pickImage();
        } else {
            ToastUtil.showToast(this.activity, R.string.image_limit_reached);
        }
    }
}
