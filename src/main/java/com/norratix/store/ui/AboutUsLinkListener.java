/*
 * Opens the address returned by AppUrls.getForumUrl through a view intent. The intent is started
 * from the about-us activity that owns this click listener.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norratix.store.http.AppUrls;

class AboutUsLinkListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsLinkListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String linkUrl = AppUrls.getForumUrl();
		Uri uri = Uri.parse(linkUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
