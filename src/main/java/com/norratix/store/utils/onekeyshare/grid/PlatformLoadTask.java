/*
 * Fetches the share platform list on a worker thread and gives it, with the grid's extra
 * parameters, to the owning grid's adapter.
 */
package com.norratix.store.utils.onekeyshare.grid;

import android.os.AsyncTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 异步加载分享平台
 * 
 */
class PlatformLoadTask extends AsyncTask<Void, Void, Platform[]> {
	final PlatformGrid owner;

	PlatformLoadTask(PlatformGrid owner) {
		this.owner = owner;
	}

	protected Platform[] loadPlatforms(Void... params) {
		Platform[] platformList = ShareSDK.getPlatformList();
		return platformList;
	}

	/**
	 * Runs on the UI thread through onPostExecute, so owner.gridAdapter must already exist when
	 * loading ends.
	 */
	protected void onPlatformsLoaded(Platform[] result) {
		owner.gridAdapter.setData(result, owner.extraParams);
	}

	protected Platform[] doInBackground(Void... params) {
		return loadPlatforms(params);
	}

	protected void onPostExecute(Platform[] result) {
		onPlatformsLoaded(result);
	}
}
