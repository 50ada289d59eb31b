/*
 * Removes one attached image and its row from the activity's image container.
 */
package com.norratix.store.ui;

import android.view.View;

import java.io.File;

class FaceHelpRemoveClickListener implements View.OnClickListener {
	final View thumbnailView;

	final File imageFile;

	final FaceHelpActivity activity;

	final View itemView;

	FaceHelpRemoveClickListener(FaceHelpActivity paramFaceHelpActivity,
			View paramView1, File paramFile, View paramView2) {
		this.activity = paramFaceHelpActivity;
		this.thumbnailView = paramView1;
		this.imageFile = paramFile;
		this.itemView = paramView2;
	}

	@Override
	public void onClick(View paramView) {
		// At exactly 10 files thumbnailView is added back before removing, leaving 9; removing the
		// last file clears every view in the container, thumbnailView included, and hides
		// loadingView.
		if (activity.imageFiles.size() == 10) {
			this.activity.imageContainer.addView(this.thumbnailView);
		}

		// A null file removes only the row.
		if (imageFile != null) {
			this.activity.imageFiles.remove(this.imageFile);
		}
		this.activity.imageContainer.removeView(this.itemView);
		if (activity.imageFiles.size() <= 0) {
			this.activity.imageContainer.removeAllViews();
			this.activity.loadingView.setVisibility(View.GONE);
		}
	}
}
