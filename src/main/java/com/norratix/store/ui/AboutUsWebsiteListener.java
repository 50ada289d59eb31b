/*
 * Opens a fixed web address through a view intent when clicked. The app that handles the address
 * is started from the about-us activity held here.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/// <summary>
/// 官网点击监听器
/// </summary>
class AboutUsWebsiteListener implements View.OnClickListener {

	final AboutUsActivity activity;

	AboutUsWebsiteListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String webUrl = "http://www.company.example";
		Uri uri = Uri.parse(webUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
