/*
 * Click handler that opens one fixed web address, written into the code, with an ACTION_VIEW
 * intent started from the AboutUsActivity.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class WeiboClickListener implements View.OnClickListener{

	final AboutUsActivity activity;
	
	WeiboClickListener(AboutUsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Uri uri=Uri.parse("https://api.weibo.com/2/friendships/create.json");  
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
	}

}
