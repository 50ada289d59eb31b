/*
 * Handles the server answer for a collect attempt and reports one of two messages.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class CollectFailureCallback implements JsonCallback{

	final CollectWatchDialog dialog;
	
	CollectFailureCallback(CollectWatchDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onEmpty() {
		
	}

	@Override
	public void onJson(JSONObject json) {
		// optInt returns 0 when Code is absent, so a reply without Code counts as success and
		// reloads the favorite categories.
		int code = json.optInt("Code");
		if(code == 0){
			cn.a.a.a.a.d.a(dialog, dialog.getString(R.string.one_more_collect));
			dialog.loadFavoriteCategories();
		}
		else{
		    cn.a.a.a.a.d.a(dialog, dialog.getString(R.string.collect_failure));
		}
		
	}

}
