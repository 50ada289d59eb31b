/*
 * Extracts a downloaded face archive in the background, then shows the live clock preview on
 * FaceDetailActivityV2. doInBackground runs clearCachedFiles with the face id, and onPostExecute
 * passes the returned id to showResult. showResult loads the watch data into the clock view and
 * starts it, marks the activity idle, and schedules ResetStateRunnableV2 1.5 seconds later.
 */
package com.norratix.store.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import java.io.File;

import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.WatchDataParser;

public class FaceDetailV2UnzipTask extends
		AsyncTask<Integer, Integer, Integer> {

	final FaceDetailActivityV2 activity;
	
	public FaceDetailV2UnzipTask(FaceDetailActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		 return clearCachedFiles(params);
	}

	@Override
	protected void onPostExecute(final Integer faceId) {
		showResult(faceId);
	}

	protected Integer clearCachedFiles(Integer... params) {
		// Only the first id is used; FaceDetailV2DownloadHandler passes exactly one.
		Integer faceId = params[0];
		String dstPath = WatchFaceFileUtils.getFaceDir(String
				.valueOf(faceId));
		File dstDir = new File(dstPath);
		// 如果目标文件夹已经存在，先删除所有已经存在的文件
		if (dstDir.exists()) {
			File[] files = dstDir.listFiles();
			// File.listFiles returns null when the path is not a folder or cannot be read, hence
			// the null check.
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		} else {
			// A missing folder is created together with any missing parent folders before
			// extraction.
			dstDir.mkdirs();
		}

		WatchFaceFileUtils.extractFace(String.valueOf(faceId));
		return faceId;
	}

	protected void showResult(final Integer faceId) {
		super.onPostExecute(faceId);

		if (activity.face != null) {
			if (activity.clockView != null) {
				WatchDataParser parser = new WatchDataParser(String.valueOf(faceId));
				if (parser != null) {
					activity.clockView.setWatchData(parser);
				}
			}
			activity.backgroundImage.setVisibility(View.INVISIBLE);
			activity.clockView.setVisibility(View.VISIBLE);
			activity.clockView.start();
			
			// Resetting idle and clearing downloadTask undo what FaceDetailV2DownloadHandler set
			// before it started this task.
			activity.idle = true;
			activity.downloadTask = null;
			// The Handler is created in onPostExecute, which runs on the main thread, so the
			// delayed reset runs there too.
			new Handler().postDelayed(new ResetStateRunnableV2(this), 1500L);
		}
	}
}
