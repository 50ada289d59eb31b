/*
 * Reruns the city search on every edit of the search box: it shows the list again, queries the
 * current text, and starts a new CitySearchTask to convert the cursor.
 */
package com.norratix.store.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CitySearchWatcher implements TextWatcher{

	final ChooseLocationActivity activity;
	
	CitySearchWatcher(ChooseLocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		String keyWord = activity.searchEdit.getText().toString();
		// queryCities runs here on the UI thread; only the cursor-to-list conversion happens in
		// the background.
		new CitySearchTask(activity).execute(activity.queryCities(keyWord));
	}

}
