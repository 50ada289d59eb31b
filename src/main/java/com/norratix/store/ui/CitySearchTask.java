/*
 * Turns a city query cursor into a list off the UI thread, then rebuilds ChooseLocationActivity's
 * selected-city list from it.
 */
package com.norratix.store.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.norratix.store.model.ValueItem;

import java.util.ArrayList;

class CitySearchTask extends AsyncTask<Cursor, Integer, ArrayList>{

	final ChooseLocationActivity activity;
	
	CitySearchTask(ChooseLocationActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected ArrayList doInBackground(Cursor... params) {
		ArrayList cityList = null;
		// A null cursor yields a null result, which leaves the shown list untouched.
		if(params[0] != null){
			cityList = activity.toCityList(params[0]);
		}
		return cityList;
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		if(result != null){
			activity.selectedCities.clear();
			// Notifying right after clearing lets the adapter see the empty list before items are
			// added one by one; null entries are skipped.
			activity.cityAdapter.notifyDataSetChanged();
			for(Object obj : result){
				if(obj != null){
					activity.addSelectedCity((ValueItem)obj);
				}
			}
			activity.cityAdapter.notifyDataSetChanged();
			// When no city matched, the list is hidden and the empty view says so.
			if(activity.selectedCities.size() == 0){
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	

}
