/*
 * Handles a pick from the value popup. It copies the picked string into the value editor, stores
 * it as a long on the MarkerItem model, redraws both preview views and closes the popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.MarkerItem;

class ValueOptionClickListener implements AdapterView.OnItemClickListener {
    final MarkerLayerFragment fragment;
    final String[] values;
    final PopupWindow popup;

    ValueOptionClickListener(MarkerLayerFragment fragment, String[] values, PopupWindow popup) {
        this.fragment = fragment;
        this.values = values;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each value must parse as a long; otherwise parseLong throws after the editor text has
        // already been set.
        this.fragment.valueEdit.setText(this.values[position]);
        ((MarkerItem) this.fragment.model).setValue(Long.parseLong(this.values[position]));
        ((WatchFaceEditActivity) this.fragment.getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity) this.fragment.getActivity()).getRectView().invalidate();
        this.popup.dismiss();
    }
}
