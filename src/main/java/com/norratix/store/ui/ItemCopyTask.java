/*
 * Saves a widget's bundled image resources as PNG files in the default face directory off the main
 * thread, then broadcasts the item as added and calls finish() on owner.i(). An item with a
 * non-empty file map saves each mapped resource, renaming any file whose name is taken and
 * updating the icon expression to match. Any other item saves its single resource under a name
 * that gets a numeric prefix on a clash.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;

import com.norratix.store.AppContext;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ImageItem;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;
import java.util.HashMap;

class ItemCopyTask extends AsyncTask<ElementInfo, String, ElementInfo> {

	final WidgetSectionFragment owner;

	ItemCopyTask(WidgetSectionFragment owner) {
		this.owner = owner;
	}

	protected ElementInfo copyItems(ElementInfo... item) {
		if (item != null && item[0] != null) {
			ImageItem i = (ImageItem) item[0];
			HashMap<String, Integer> m = i.getFileMap();
			if (m.size() > 0) {
				for (String name : m.keySet()) {
					String path = WatchFaceFileUtils.getFaceDir("default") + name;
					File destFile = new File(path);
					String newName = name;
					// Each clash adds one more leading underscore, so hour.png becomes _hour.png
					// and then __hour.png. The icon expression is set to the source text with the
					// old name swapped for the new one.
					while (destFile.exists()) {
						String content = i.getSource();
						String renamed = "_" + newName;
						i.setIconExpression(content.replace(newName, renamed));
						path = WatchFaceFileUtils.getFaceDir("default") + renamed;
						destFile = new File(path);
						newName = renamed;
					}
					FileUtils2.saveResourceAsPng(owner.i(), m.get(name), path);
				}
				return i;
			} else {
				// A resource id of 0 leaves nothing to save, so the task ends without broadcasting
				// or finishing.
				if (i.getResourceId() == 0) return null;
				String path = WatchFaceFileUtils.getFaceDir("default") + i.getPath();
				File destFile = new File(path);
				int num = 0;
				while (destFile.exists()) {
					i.setFileName(num + i.getPath());
					path = WatchFaceFileUtils.getFaceDir("default") + i.getPath();
					destFile = new File(path);

					num++;
				}

				FileUtils2.saveResourceAsPng(owner.i(), i.getResourceId(), path);
				return i;
			}
		}
		return null;
	}

	protected void onItemsCopied(ElementInfo item) {
		if (item != null) {
			StoreUtils.broadcastWatchItemAdded(AppContext.c(), item);
			if (owner.i() != null)
				owner.i().finish();
		}
	}

	@Override
	protected ElementInfo doInBackground(ElementInfo... params) {
		return copyItems(params);
	}

	@Override
	protected void onPostExecute(ElementInfo result) {
		onItemsCopied(result);
	}

}
