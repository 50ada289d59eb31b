/*
 * Removes one attached photo from the post editor. It drops the file from photoFiles, updates the
 * count label and removes that photo's thumbnail view.
 */
package com.norratix.store.ui;

import android.view.View;

import java.io.File;

class PostEditImageRemoveClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    final View addPhotoIcon;

    final File photoFile;
    
    final View thumbnailView;

    PostEditImageRemoveClickListener(PostEditActivity activity, View addPhotoIcon, File photoFile, View thumbnailView) {
        this.activity = activity;
		this.addPhotoIcon = addPhotoIcon;
		this.photoFile = photoFile;
		this.thumbnailView = thumbnailView;
    }

	@Override
	public void onClick(View v) {
		// The count is checked before removal, so exactly 10 means the list is dropping to 9 and
		// the add icon goes back into the container.
		if (activity.photoFiles.size() == 10) {
			activity.photoContainer.addView(addPhotoIcon);
		}
		if (photoFile != null) {
			// With a null photoFile the list is unchanged, but the thumbnail is still removed
			// below.
			activity.photoFiles.remove(photoFile);
		}
		// For example, going from 10 to 9 photos sets the label to "9".
		activity.photoCountView.setText(activity.photoFiles.size() + "");
		activity.photoContainer.removeView(thumbnailView);
	}
	
}
