/*
 * Item handler in the face popup. It opens the editor for its face through the adapter, then
 * dismisses the popup it was created with.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.norratix.store.model.FaceInfo;

class PopupEditListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final FaceInfo face;
	final PopupWindow popup;
	PopupEditListener(WatchFaceAdapter adapter, FaceInfo face, PopupWindow popup) {
		this.adapter = adapter;
		this.face = face;
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		adapter.openEditor(face);
		popup.dismiss();
	}
}
