/*
 * Click handler that opens the address returned by AppUrls.getWeiboUrl() with an ACTION_VIEW
 * intent, started from the held AboutUsActivity.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norratix.store.http.AppUrls;

class AboutUsActivityLinkListener implements View.OnClickListener{

	
	final AboutUsActivity activity;
	
	AboutUsActivityLinkListener(AboutUsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Uri uri=Uri.parse(AppUrls.getWeiboUrl());  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
		
	}

}
