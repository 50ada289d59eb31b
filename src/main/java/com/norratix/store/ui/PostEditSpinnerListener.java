/*
 * Stores the id of the chosen category in the activity's typeId whenever the spinner selection
 * changes.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norratix.store.model.community.TextItem;

class PostEditSpinnerListener implements AdapterView.OnItemSelectedListener {

	final PostEditActivity activity;

    PostEditSpinnerListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (activity.typeItems != null) {
			// position indexes typeItems directly, so the spinner's entries must line up one to
			// one with that list.
			activity.typeId = ((TextItem) activity.typeItems.get(position)).getId();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
