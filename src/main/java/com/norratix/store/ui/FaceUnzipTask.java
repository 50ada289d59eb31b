/*
 * Extracts a downloaded face archive for FaceDetailActivity in the background, then swaps the
 * static preview for the running clock view. doInBackground empties or creates the face folder,
 * extracts into it and returns the id. onPostExecute loads the watch data, sets a round or
 * rectangular placeholder background and starts the clock. It then marks the activity idle and
 * schedules ResetStateRunnable after 1.5 seconds.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import java.io.File;

import com.norratix.store.R;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.WatchDataParser;

public class FaceUnzipTask extends AsyncTask<Integer, Integer, Integer> {
	final FaceDetailActivity activity;
	
	public FaceUnzipTask(FaceDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		// Only the first id is read; FaceDownloadHandler passes exactly one.
		Integer faceId = params[0];
		String dstPath = WatchFaceFileUtils
				.getFaceDir(String.valueOf(faceId));
		File dstDir = new File(dstPath);
		// 如果目标文件夹已经存在，先删除所有已经存在的文件
		if (dstDir.exists()) {
			File[] files = dstDir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		} else {
			// When the folder is absent, it is created along with any missing parents.
			dstDir.mkdirs();
		}

		WatchFaceFileUtils.extractFace(String.valueOf(faceId));
		return faceId;
	}

	@Override
	protected void onPostExecute(final Integer faceId) {
		super.onPostExecute(faceId);

		if (activity.face != null) {
			if (activity.clockView != null) {
				WatchDataParser parser = new WatchDataParser(
						String.valueOf(faceId));
				if (parser != null) {
					activity.clockView.setWatchData(parser);
				}
			}

			activity.faceImage.setImageResource(-1);
			// A shape of 1 selects the round placeholder; any other shape value selects the
			// rectangular one.
			activity.faceImage
					.setBackgroundResource(activity.face.getShape() == 1 ? R.drawable.img_advice_round
							: R.drawable.img_advice_rect);
			activity.clockView.setVisibility(View.VISIBLE);
			activity.clockView.start();
			
			// These two assignments undo what FaceDownloadHandler set before it started this task.
			activity.idle = true;
			activity.downloadTask = null;
			// onPostExecute runs on the main thread, so this Handler posts the reset of
			// forceDownload, created and the overlay back to that thread 1.5 seconds later.
			new Handler().postDelayed(new ResetStateRunnable(this), 1500L);
		}
	}
}
