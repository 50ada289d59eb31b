/*
 * Receives the collect-category broadcast, records the chosen category id in the dialog, and
 * removes the entry footer if one is showing.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CategoryReceiver extends BroadcastReceiver{

	final CollectWatchDialog dialog;
	
	CategoryReceiver(CollectWatchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.action.collect.category")){
        	// Without the extra, the id falls back to 0.
        	dialog.categoryId = intent.getIntExtra("categoryId", 0);
        	if(dialog.categoryList.getFooterViewsCount() > 0){
        		dialog.categoryList.removeFooterView(dialog.contentView);
        	}
        }
	}

}
