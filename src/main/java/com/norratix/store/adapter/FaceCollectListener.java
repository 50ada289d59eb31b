/*
 * Handles clicks on a face row's voting button. It broadcasts a DIY-face delete carrying the face
 * id as a string, then changes the background of the button it was given. WatchFaceAdapter passes
 * the row's download button here, not the clicked button.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.Button;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.StoreUtils;

class FaceCollectListener implements View.OnClickListener {
    final WatchFaceAdapter adapter;
    final FaceInfo face;
    final Button button;
    FaceCollectListener(WatchFaceAdapter adapter, FaceInfo face, Button button) {
    	this.adapter = adapter;
    	this.face = face;
    	this.button = button;
    }
	@Override
	public void onClick(View view) {
	    StoreUtils.broadcastDiyFaceDelete(adapter.context, String.valueOf(face.faceId));
	    button.setBackgroundResource(R.drawable.button_voting_voted);
	}
	
}
