package com.norratix.store.ui;

import android.widget.TextView;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.widgets.common.colorpicker.ColorPickListener;

class ColorPickCallback implements ColorPickListener {

	final WatchItemEditFragment panel;
	final TextView colorPreview;

	ColorPickCallback(WatchItemEditFragment fragment, TextView colorView) {
		panel = fragment;
		colorPreview = colorView;
	}

	@Override
	public void onColorPicked(int color) {
		this.colorPreview.setBackgroundColor(color);
		// Hex is unpadded: opaque red gives "#ffff0000", but an alpha below 0x10 drops digits,
		// since toHexString omits leading zeros.
		panel.colorHexText.setText("#" + Integer.toHexString(color));
		((ShapeItem) (((WatchFaceFragment) ((WatchFaceEditActivity) panel
				.i()).currentFragment).getModel()))
				.setColor("#" + Integer.toHexString(color));
	}
}
