/*
 * Turns broadcast actions about a face into updates on the fragment. The face id is resolved first
 * from the loaded list and then from the local watch store, and the broadcast is dropped if
 * neither has it. Each action then does one of three things: it redraws the face's category page,
 * it starts a collect or a removal, or it downloads the face's zip archive through
 * ZipDownloadHandler.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.http.CommonParams;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchFaceFileUtils;

class FaceActionReceiver extends BroadcastReceiver {
	final FacerListFragment fragment;

	FaceActionReceiver(FacerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A missing id defaults to 0, which is then looked up like any other id.
		int faceId = intent.getIntExtra("faceId", 0);
		intent.getBooleanExtra("fromDetail", false);
		FaceInfo face = fragment.findFace(faceId);
		if (face == null) {
			// fall back to the locally stored faces
			face = fragment.findLocalFace(faceId);
			if (face == null) {
				return;
			}
		}
		if (action.equals("com.action.face.delete")) {
			WatchFaceFileUtils.deleteWatchFace(faceId);
			FaceGridFragment page = fragment.findPage(face.getCategoryId());
			if (page != null) {
				page.refreshAdapter();
			}
		} else if (action.equals("com.action.face.download")) {
			face.setDownloaded(true);
			FaceGridFragment page = fragment.findPage(face.getCategoryId());
			if (page != null) {
				page.refreshAdapter();
			}
		} else if (action.equals("com.action.add.collect")) {
			fragment.collectFace(face.getFacerId());
		} else if (action.equals("com.action.collect.delete")) {
			fragment.showRemoveDialog(face);
		} else if ("com.action.face.download.zip".equals(action)) {
			// The handler gets the face from the loaded list only, not the local fallback, while
			// the URL below comes from face.
			FaceInfo downloadFace = fragment.findFace(faceId);
			// The referer parameters tagged "store_facer" form the query string after the zip URL.
			ApiRequests.sendAsync(face.getZipUrl() + "?" + CommonParams.getRefererParams(fragment.i(), "store_facer"),
					new ZipDownloadHandler(this, faceId, context, downloadFace));
		} else if ("com.action.face.download.zip.notify".equals(action)) {
			if (fragment.findPage(face.getCategoryId()) != null) {
				fragment.findPage(face.getCategoryId()).refreshAdapter();
			}
		} else if ("com.action.clear.finish".equals(action)) {
			fragment.refreshAllPages();
		}
	}
}
