/*
 * Handles a tap in a popup list of duration options. The chosen string is shown in the fragment's
 * duration field and stored as the text item's duration. Both preview views of the edit activity
 * then redraw, and the popup closes.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.TextItem;

class DurationSelectListener implements AdapterView.OnItemClickListener {
    final TextLayerFragment owner;
    final String[] items;
    final PopupWindow popup;

    DurationSelectListener(TextLayerFragment outer, String[] durationOptions, PopupWindow popupWindow) {
        owner = outer;
        items = durationOptions;
        popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Each option string must be a plain decimal number. Otherwise Long.parseLong throws,
        // after the field text has already changed.
        owner.durationText.setText(items[position]);
        ((TextItem) owner.model).setDuration(Long.parseLong(items[position]));
        ((WatchFaceEditActivity) owner.getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity) owner.getActivity()).getRectView().invalidate();
        popup.dismiss();
    }
}
