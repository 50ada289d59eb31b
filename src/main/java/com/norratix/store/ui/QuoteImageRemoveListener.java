/*
 * Removes one attached image from the quote-reply screen by dropping its file from imageFiles and
 * its view from imageContainer.
 */
package com.norratix.store.ui;

import android.view.View;

import java.io.File;

class QuoteImageRemoveListener implements View.OnClickListener {

	final CommunityQuoteReplyActivity activity;
	final View placeholderView;
	final File file;
	final View attachmentView;

	QuoteImageRemoveListener(CommunityQuoteReplyActivity activity, View placeholderView, File file, View attachmentView) {
		this.activity = activity;
		this.placeholderView = placeholderView;
		this.file = file;
		this.attachmentView = attachmentView;
	}

	@Override
	public void onClick(View v) {
		// With 10 files attached, the placeholder view is added back, because this removal brings
		// the count to 9, below the limit that QuoteReplyPickImageListener enforces.
		if (activity.imageFiles.size() == 10) {
			activity.imageContainer.addView(placeholderView);
		}

		if (file != null) {
			activity.imageFiles.remove(file);
		}

		activity.imageContainer.removeView(attachmentView);
	}
}
