/*
 * Opens the image picker while fewer than 10 images are attached. At 10 it calls cn.a.a.a.a.d.a
 * with the image_size_out_of_limit string instead.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.R;

class QuoteReplyPickImageListener implements View.OnClickListener {

	final CommunityQuoteReplyActivity activity;

	QuoteReplyPickImageListener(CommunityQuoteReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.imageFiles.size() < 10) {
			activity.openImagePicker();
		}
		else {
			cn.a.a.a.a.d.a(activity, R.string.image_size_out_of_limit);
		}
	}
}
