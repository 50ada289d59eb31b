package com.norratix.store.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.norratix.store.model.TextItem;
import com.norratix.store.utils.DisplayFormats;
import com.norratix.store.utils.StoreUtils;

class GridItemClickListener implements AdapterView.OnItemClickListener {

	final WidgetSectionFragment owner;

	GridItemClickListener(WidgetSectionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.items.get(position).getHashKey();
		// getRotation is used as the type code that selects the action.
		int type = owner.items.get(position).getRotation();
		// Type 7 edits free text; types 1, 2, 3, 5 and 17 offer a format list with matching
		// samples. Unlisted codes do nothing.
		if (type == 7) {
			// The cast requires a TextItem; any other class throws ClassCastException.
			owner.showEditDialog((TextItem) owner.items.get(position));
		} else if (type == 1) {
			String[] values = DisplayFormats.timeFormats;
			String[] names = DisplayFormats.timeSamples;
			owner.showOptionsDialog((TextItem) owner.items.get(position), values, names);
		} else if (type == 2) {
			String[] values = DisplayFormats.dateFormats;
			String[] names = DisplayFormats.dateSamples;
			owner.showOptionsDialog((TextItem) owner.items.get(position), values, names);
		} else if (type == 3) {
			String[] values = DisplayFormats.batteryFormats;
			String[] names = DisplayFormats.batterySamples;
			owner.showOptionsDialog((TextItem) owner.items.get(position), values, names);
		} else if (type == 5) {
			String[] values = DisplayFormats.weatherFormats;
			String[] names = DisplayFormats.weatherSamples;
			owner.showOptionsDialog((TextItem) owner.items.get(position), values, names);
		} else if (type == 17) {
			String[] values = DisplayFormats.weekdayFormats;
			String[] names = DisplayFormats.weekdaySamples;
			owner.showOptionsDialog((TextItem) owner.items.get(position), values, names);
		} else if (type == 8) {
			// The item is remembered before picking exactly one image, camera off, under request
			// code 102.
			owner.editingItem = owner.items.get(position);
			Intent intent = new Intent(owner.i(), MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", false);
			intent.putExtra("max_select_count", 1);
			intent.putExtra("select_count_mode", 0);
			owner.a(intent,
					102);
		}else if(type==9|| type==11||
				type==12||type==13|| type==4||type==6 ){
			// these elements need their image resources copied before being added
			ItemCopyTask t =new ItemCopyTask(owner);
			// Uses the thread pool so the copy does not queue behind other AsyncTasks.
			t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, owner.items.get(position));
		}else if(	type==15 || type==14|| type==16|| type==10){
			// These types need no file copy: the item is broadcast as added and the screen closed.
			StoreUtils.broadcastWatchItemAdded(owner.i(), owner.items.get(position));
			owner.i().finish();
		}else if(type==18){
			StoreUtils.broadcastWatchItemAdded(owner.i(), owner.items.get(position));
			owner.i().finish();
		}
	}
}
