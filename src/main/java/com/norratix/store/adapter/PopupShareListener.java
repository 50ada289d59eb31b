/*
 * Share item handler in the face popup. It shares the face's name and preview URL, flagging it as
 * local when the face is not visible so the adapter treats the preview as a file path, then
 * dismisses the popup.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.norratix.store.model.FaceInfo;

class PopupShareListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final FaceInfo face;
	final PopupWindow popup;
	PopupShareListener(WatchFaceAdapter adapter, FaceInfo face, PopupWindow popup) {
		this.adapter = adapter;
		this.face = face;
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		if (face.isVisible()) {
			adapter.share(face.getName(), face.getPreviewUrl(), false);
		} else {
			adapter.share(face.getName(), face.getPreviewUrl(), true);
		}
		popup.dismiss();
    }
}
