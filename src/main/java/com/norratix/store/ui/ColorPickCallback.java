package com.norratix.store.ui;

import android.widget.TextView;
import com.norratix.store.model.ElementInfo;
import com.norratix.store.model.ShapeItem;
import com.norratix.store.model.TextItem;
import com.norratix.store.widgets.common.colorpicker.ColorPickListener;

/**
 * Colour picked in a shape layer's editor (panel) or a text layer's editor (owner); only one of
 * the two is set.
 */
class ColorPickCallback implements ColorPickListener {

	final WatchItemEditFragment panel;
	final TextLayerFragment owner;
	final TextView colorPreview;

	ColorPickCallback(WatchItemEditFragment fragment, TextView colorView) {
		panel = fragment;
		owner = null;
		colorPreview = colorView;
	}

	ColorPickCallback(TextLayerFragment outer, TextView swatchView) {
		panel = null;
		owner = outer;
		colorPreview = swatchView;
	}

	@Override
	public void onColorPicked(int color) {
		// Keeps the swatch, the hex label and the model in step. This method does not invalidate
		// the preview.
		this.colorPreview.setBackgroundColor(color);
		// Hex is unpadded: opaque red gives "#ffff0000", but an alpha below 0x10 drops digits,
		// since toHexString omits leading zeros.
		String hex = "#" + Integer.toHexString(color);
		// Writes to the model of the activity's currentFragment, which is a different reference
		// from the editor's own model.
		ElementInfo model = ((WatchFaceFragment) ((WatchFaceEditActivity) (panel != null ? panel
				.i() : owner.getActivity())).currentFragment).getModel();
		if (panel != null) {
			panel.colorHexText.setText(hex);
			((ShapeItem) model).setColor(hex);
		} else {
			owner.colorValueText.setText(hex);
			((TextItem) model).setColor(hex);
		}
	}
}
