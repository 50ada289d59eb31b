/*
 * Opens the image picker from the post editor while fewer than 10 photos are attached.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.view.View;

import cn.a.a.a.a.d;

class PostEditImageLimitClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditImageLimitClickListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// Uses the same limit of 10 as the camera button. At 10 photos the image_limit_reached
		// resource is passed to d.a.
		if (activity.photoFiles.size() < 10) {
			activity.openImagePicker();
		} else {
			d.a(activity, R.string.image_limit_reached);
		}
	}
}
