/*
 * Copies a picked image into the default face directory off the main thread, then adds it to the
 * editor as a layer. The background step renames the copy if the name is already taken, and when
 * the activity's tempName is "compress" it swaps in a compressed version. The main-thread step
 * sets the final file name and calls addLayer. The copiedName field carries any rename from the
 * first step to the second.
 */
package com.norratix.store.ui;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norratix.store.model.ImageItem;
import com.norratix.store.utils.FileUtils2;
import com.norratix.store.utils.ImageCompressor;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Random;

class FileCopyTask extends AsyncTask<ImageItem, String, ImageItem> {

	final WatchFaceEditActivity activity;

	/**
	 * Stays null unless a name clash forced a rename.
	 */
	private String copiedName;

	FileCopyTask(WatchFaceEditActivity activity) {
		this.activity = activity;
	}

	protected ImageItem copyFileInBackground(ImageItem... params) {
		if (params != null && params[0] != null) {
			String sourcePath = params[0].getPath();
			String destDir = WatchFaceFileUtils.getFaceDir("default");
			if (!TextUtils.isEmpty(destDir)) {
				try {
					File source = new File(sourcePath);
					if (source.exists()) {
						File dest = new File(destDir + File.separator
								+ source.getName());
						while (dest.exists()) {

							// Prefixes a random number from 0 to 99, so c.png may become 42c.png,
							// and loops again if that name is also taken.
							String newName = new Random().nextInt(100)
									+ source.getName();
							dest = new File(destDir + File.separator + newName);
							params[0].setFileName(newName);
							copiedName = newName;
						}
						FileUtils2.copyFile(source, dest);
						if (activity.tempName.equals("compress")) {
							Uri u = Uri.fromFile(dest);
							File imageCompressed = ImageCompressor
									.compressImage(u);
							if (dest.exists()) {
								dest.delete();
								FileUtils2.copyFile(imageCompressed, dest);
							}
						}
					}
					// Also reached when the source file is missing, so the item comes back with
					// nothing copied; only an IOException gives null.
					return params[0];
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	protected void onFileCopied(ImageItem result) {
		if (result != null && activity.clockView != null) {

			String sourcePath = result.getPath();
			File file = new File(sourcePath);
			int index = sourcePath.lastIndexOf("/");
			// Keeps the renamed copy's name if any, else the text after the last '/', e.g. a/b/c.png gives c.png.
			result.setFileName(copiedName != null ? copiedName : sourcePath.substring(index + 1));
			activity.addLayer(result);

		}

	}

	@Override
	protected ImageItem doInBackground(ImageItem... params) {
		return copyFileInBackground(params);
	}

	@Override
	protected void onPostExecute(ImageItem result) {
		onFileCopied(result);
	}

}
