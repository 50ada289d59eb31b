/*
 * Parses a category list response on a worker thread into the activity's typeItems, then refreshes
 * the type adapter on the main thread. doInBackground delegates to loadCategories, and
 * onPostExecute delegates to onCategoriesLoaded. New items are appended to the existing typeItems
 * without clearing it, so each run adds to what is already there.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.norratix.store.model.community.TextItem;

class PostEditCategoryLoadTask extends AsyncTask<JSONObject, Integer, ArrayList> {
	final PostEditActivity activity;

    PostEditCategoryLoadTask(PostEditActivity activity) {
        this.activity =  activity;
    }

	protected ArrayList loadCategories(JSONObject ... params) {
		if(params != null && params[0] != null){
			JSONObject result = params[0];
			// optInt returns 0 when "code" is absent, so a response without a code is treated as
			// success.
			if(result!=null && result.optInt("code")==0){
				 JSONArray categories = result.optJSONArray("data");
				 if (categories!=null) {
	                 for (int i = 0; i < categories.length(); i++) {
	                     JSONObject categoryObject = categories.optJSONObject(i);
	                     TextItem categoryModel = TextItem.fromJson(categoryObject);
	                     activity.typeItems.add(categoryModel);
	                 }
				 }
	    	}	
		}
    	
		// The method returns the activity's own list, not a copy, even when nothing was parsed.
		return activity.typeItems;
    	
    }
    
    protected void onCategoriesLoaded(ArrayList categories){
    	// The adapter is only notified when the list is non-empty, so an empty result leaves the
    	// spinner untouched.
    	if (activity.typeItems != null && activity.typeItems.size() > 0 && activity.typeAdapter != null) {
			activity.typeAdapter.notifyDataSetChanged();
		}
    }
    
    
	@Override
	protected ArrayList doInBackground(JSONObject... params) {
		return loadCategories(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		onCategoriesLoaded(result);
	}


}
