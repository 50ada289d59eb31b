/*
 * Dialog button handler that opens the URL given at construction with an ACTION_VIEW intent,
 * regardless of which button was pressed.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlDialogListener implements DialogInterface.OnClickListener{

	final CaptureActivity activity;
	final String url;
	
	OpenUrlDialogListener(CaptureActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
	}

}
