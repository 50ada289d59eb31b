/*
 * Handles a tap in a popup list of labels. The fragment's name field shows the chosen label, and
 * the matching value becomes the text item's content. Both preview views then redraw, and the
 * popup closes.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.TextItem;

class ValueSelectListener implements AdapterView.OnItemClickListener {
    final TextLayerFragment owner;
    final PopupWindow popup;

    ValueSelectListener(TextLayerFragment outer, PopupWindow popupWindow) {
        owner = outer;
        popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // labelOptions and valueOptions are read at the same position, so they must line up entry
        // for entry. Only the label is trimmed, for display.
        owner.nameText.setText(owner.labelOptions[position].trim());
        ((TextItem) owner.model).setContent(owner.valueOptions[position]);
        ((WatchFaceEditActivity) owner.getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity) owner.getActivity()).getRectView().invalidate();
        popup.dismiss();
    }
}
