/*
 * Click handler shared by two grids, and which constructor ran decides whether owner or section is
 * set. With a WidgetSectionFragment, the tapped element's type code picks one action: an edit
 * dialog, an option dialog, the image picker, a background copy task, or a broadcast that finishes
 * the activity. With an ImageSelectFragment, it starts the camera or selects the tapped image.
 * onItemClick checks section first.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.content.Intent;
import android.os.AsyncTask;

import com.norratix.store.model.ContentBlock;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.TextItem;
import com.norratix.store.utils.DisplayFormats;
import com.norratix.store.utils.StoreUtils;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectFragment owner;
    /**
     * Passed unchanged to selectImage; the section constructor sets it to 0.
     */
    final int position;

    // The widget section's grid passes its fragment instead of an image picker.
    final WidgetSectionFragment section;

    GridItemClickListener(ImageSelectFragment owner, int position) {
        this.owner = owner;
        this.position = position;
        this.section = null;
    }

    GridItemClickListener(WidgetSectionFragment section) {
        this.owner = null;
        this.position = 0;
        this.section = section;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        if (section != null) {
			((ElementInfo) section.items.get(i)).getHashKey();
			// The index the section gave the item is the type code that selects the action.
			int type = ((ElementInfo) section.items.get(i)).getIndex();
			// Codes 7 and 8 edit the item directly. Codes 1, 2, 3, 5 and 17 each open an option
			// dialog built from a matching pair of format and sample arrays.
			if (type == 7) {
				section.showEditDialog((TextItem) section.items.get(i));
			} else if (type == 1) {
				String[] values = DisplayFormats.timeFormats;
				String[] names = DisplayFormats.timeSamples;
				section.showOptionsDialog((TextItem) section.items.get(i), values, names);
			} else if (type == 2) {
				String[] values = DisplayFormats.dateFormats;
				String[] names = DisplayFormats.dateSamples;
				section.showOptionsDialog((TextItem) section.items.get(i), values, names);
			} else if (type == 3) {
				String[] values = DisplayFormats.batteryFormats;
				String[] names = DisplayFormats.batterySamples;
				section.showOptionsDialog((TextItem) section.items.get(i), values, names);
			} else if (type == 5) {
				String[] values = DisplayFormats.weatherFormats;
				String[] names = DisplayFormats.weatherSamples;
				section.showOptionsDialog((TextItem) section.items.get(i), values, names);
			} else if (type == 17) {
				String[] values = DisplayFormats.weekdayFormats;
				String[] names = DisplayFormats.weekdaySamples;
				section.showOptionsDialog((TextItem) section.items.get(i), values, names);
			} else if (type == 8) {
				// The tapped element is stored in editingItem before the picker starts, and the
				// picker is asked for one image, no camera and select mode 0.
				section.editingItem = (ElementInfo) section.items.get(i);
				Intent intent = new Intent(section.i(), MultiImageSelectorActivity.class);
				intent.putExtra("show_camera", false);
				intent.putExtra("max_select_count", 1);
				intent.putExtra("select_count_mode", 0);
				section.startActivityForResult(intent,
						102);
			}else if(type==9|| type==11||
					type==12||type==13|| type==4||type==6 ){
				// these elements need their image resources copied before being added
				ItemCopyTask t =new ItemCopyTask(section);
				// THREAD_POOL_EXECUTOR lets copies run in parallel instead of queueing on
				// AsyncTask's default serial executor.
				t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (ElementInfo) section.items.get(i));
			}else if(	type==15 || type==14|| type==16|| type==10){
				// These codes, and 18 below, need no further input: the element is broadcast as
				// added and the hosting activity is finished.
				StoreUtils.broadcastWatchItemAdded(section.i(), (ElementInfo) section.items.get(i));
				section.i().finish();
			}else if(type==18){
				StoreUtils.broadcastWatchItemAdded(section.i(), (ElementInfo) section.items.get(i));
				section.i().finish();
			}
            return;
        }
        // With the camera header on, position 0 is the camera tile and starts the camera;
        // otherwise every position is an image.
        if (owner.imageAdapter.isHeaderEnabled()) {
            if (i == 0) {
                owner.showCameraAction();
            } else {
                ContentBlock image = (ContentBlock) parent.getAdapter().getItem(i);
                owner.selectImage(image, position);
            }
        } else {
            ContentBlock image = (ContentBlock) parent.getAdapter().getItem(i);
            owner.selectImage(image, position);
        }
    }
}
