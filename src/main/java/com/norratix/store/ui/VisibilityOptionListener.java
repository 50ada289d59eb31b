/*
 * Handles a pick from the flag popup of a shape layer's editor: it toggles the sides row, shows
 * the label, stores the position as the shape's flag, redraws both previews and closes the popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import com.norratix.store.model.ShapeItem;

class VisibilityOptionListener implements android.widget.AdapterView.OnItemClickListener {

	final WatchItemEditFragment panel;
	final String[] options;
	final PopupWindow popup;

	VisibilityOptionListener(WatchItemEditFragment fragment, String[] items, PopupWindow window) {
		panel = fragment;
		options = items;
		popup = window;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView av, View view, int position, long id) {
		// the sides row is only shown for the second option
		if (position == 1) {
			panel.sidesRow.setVisibility(View.VISIBLE);
		} else {
			// The row gives up its space too.
			panel.sidesRow.setVisibility(View.GONE);
		}
		// The position itself is stored as the flag, so the option order must match the flag
		// values; for example, the second entry stores 1.
		panel.flagText.setText(options[position]);
		((ShapeItem) panel.model).setFlag(position);
		((WatchFaceEditActivity) panel.i()).getClockView().invalidate();
		((WatchFaceEditActivity) panel.i()).getRectView().invalidate();

		popup.dismiss();
	}
}
