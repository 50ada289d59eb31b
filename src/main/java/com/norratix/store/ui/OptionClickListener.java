/*
 * Handles a pick from the fill-mode popup of a shape layer's editor: it shows the chosen label,
 * maps it to a fill mode on the editor's model, redraws both preview views and closes the popup.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import com.norratix.store.model.ShapeItem;

class OptionClickListener implements android.widget.AdapterView.OnItemClickListener {

	final WatchItemEditFragment panel;
	final String[] options;
	final PopupWindow popup;

	OptionClickListener(WatchItemEditFragment fragment, String[] items, PopupWindow window) {
		panel = fragment;
		options = items;
		popup = window;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView av, View view, int position, long id) {
		panel.fillModeText.setText(options[position]);

		// Labels are matched against the align string resources: right gives 2, left gives 0 and
		// center gives 1. A label that matches none of them still updates the text but leaves the
		// fill mode as it was.
		if (options[position].equals(panel.getString(R.string.text_align_right))) {
			((ShapeItem) panel.model).setFillMode(2);
		} else if (options[position].equals(panel.getString(R.string.text_align_left))) {
			((ShapeItem) panel.model).setFillMode(0);
		} else if (options[position].equals(panel.getString(R.string.text_align_center))) {
			((ShapeItem) panel.model).setFillMode(1);
		}

		((WatchFaceEditActivity) panel.i()).getClockView().invalidate();
		((WatchFaceEditActivity) panel.i()).getRectView().invalidate();

		popup.dismiss();
	}
}
