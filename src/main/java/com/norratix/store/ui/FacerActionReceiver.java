/*
 * Turns app-wide face broadcasts into updates of the favorite pages of the FavoriteFacerFragment
 * that registered it. Each intent's faceId extra is looked up through findFacerById before the
 * action string picks a branch. Most branches find the FacerPageHolder for the face's favorite
 * category and refresh it. The download branch starts an HTTP fetch whose FacerZipDownloadHandler
 * reports progress and saves the result.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.CommonParams;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchFaceFileUtils;

class FacerActionReceiver extends BroadcastReceiver {
	final FavoriteFacerFragment fragment;

	FacerActionReceiver(FavoriteFacerFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String dataString = intent.getAction();

		// A missing extra gives id 0, which still goes through the lookup.
		int faceId = intent.getIntExtra("faceId", 0);
		intent.getBooleanExtra("fromDetail", false);

		final FaceInfo face = fragment.findFacerById(faceId);

		// The action is compared against fixed strings. An action matching none of the branches
		// changes nothing.
		if (dataString.equals("com.action.face.delete")) {
			WatchFaceFileUtils.deleteWatchFace(faceId);
			if(face != null) {
				FacerPageHolder holder = fragment.findItemByCategory(face.getFavoriteCategoryId());
				if(holder != null) {
					holder.refresh();
				}
			}
		
		} else if (dataString.equals("com.action.collect.delete.main")) {
			// The face passed on may be null when the shared list searched by findFacerById is
			// empty.
			fragment.showRemoveDialog(face);
		} else if ("com.action.collect.face.download.zip".equals(dataString)) {

			if (face == null)
				return;

			FaceInfo info = fragment.findFacerById(faceId);

			String videoRealPath = face.getZipUrl();
			String params = CommonParams.getRefererParams(fragment.i(), "store_facer");
			// The referer parameters are joined with "?", so the zip URL is expected to carry no
			// query of its own.
			videoRealPath = videoRealPath + "?" + params;
			ApiRequests.sendAsync(videoRealPath,
					new FacerZipDownloadHandler(this, faceId, info, context));
		} else if ("com.action.face.download.zip.notify".equals(dataString)) {
			
			// Only a face marked visible causes its page to refresh.
			if(face != null && face.isVisible()) {
				FacerPageHolder holder = fragment.findItemByCategory(face.getFavoriteCategoryId());
				if(holder != null) {
					holder.refresh();
				}
			}
		} else if("com.action.clear.finish".equals(dataString)) {
			fragment.refreshAll();
		}else if("com.action.delete_detail".equals(dataString)) {
			// The face is removed from its page's item list by equality before the refresh, so the
			// page stops showing it.
			if(face != null) {
				FacerPageHolder holder = fragment.findItemByCategory(face.getFavoriteCategoryId());
				if (holder != null) {
					if(holder.getData() != null) {
						holder.getData().getItems().remove(face);
					}
					holder.refresh();
				}
			}
		}else if("com.action.broadcast_update".equals(dataString)) {
			// Handled exactly like the delete_detail branch: the face leaves its category page,
			// which is then refreshed.
			if(face != null) {
				FacerPageHolder holder = fragment.findItemByCategory(face.getFavoriteCategoryId());
				if (holder != null) {
					if(holder.getData() != null) {
						holder.getData().getItems().remove(face);
					}
					holder.refresh();
				}
			}
		}
	}
}
