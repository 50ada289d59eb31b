/*
 * Handles the camera button on the post editor, allowing a capture only while fewer than 10 photos
 * are attached.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import cn.a.a.a.a.d;

class PostEditCameraClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditCameraClickListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		// With 9 photos the camera opens; at 10 the image_limit_reached resource is passed to d.a
		// instead.
		if (activity.photoFiles.size() < 10) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The captured image comes back to the activity's onActivityResult under
			// REQUEST_CAMERA.
			activity.startActivityForResult(intent, PostEditActivity.REQUEST_CAMERA);
		} else {
			d.a(activity, R.string.image_limit_reached);
		}
	}
}
