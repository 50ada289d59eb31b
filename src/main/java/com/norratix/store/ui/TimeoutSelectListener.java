/*
 * Handles a pick from the timeout popup: it shows the label, stores the label as the shape's
 * timeout, redraws both previews and closes the popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import com.norratix.store.model.ShapeItem;

class TimeoutSelectListener implements android.widget.AdapterView.OnItemClickListener {

	final WatchItemEditFragment panel;
	final String[] options;
	final PopupWindow popup;

	TimeoutSelectListener(WatchItemEditFragment fragment, String[] items, PopupWindow window) {
		panel = fragment;
		options = items;
		popup = window;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView av, View view, int position, long id) {
		// Each option must be a plain decimal number. Otherwise parseLong throws after this label
		// is set, leaving the model unchanged and the popup open.
		panel.textOptionText.setText(options[position]);
		((ShapeItem) panel.model).setTimeout(Long.parseLong(options[position]));
		((WatchFaceEditActivity) panel.i()).getClockView().invalidate();
		((WatchFaceEditActivity) panel.i()).getRectView().invalidate();

		popup.dismiss();
	}
}
