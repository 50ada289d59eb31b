/*
 * Handles a pick from the value popup list. It writes the chosen value into the source input,
 * stores it as the ImageItem's source value, redraws the clock view and closes the popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.ImageItem;

class ValuePopupClickListener implements AdapterView.OnItemClickListener {
    final ImageLayerFragment fragment;
    final String[] options;
    final PopupWindow popup;

    ValuePopupClickListener(final ImageLayerFragment owner, final String[] values, final PopupWindow window) {
        fragment = owner;
        options = values;
        popup = window;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Long.parseLong throws NumberFormatException unless the option is a decimal integer, so
        // every entry in options must be numeric. The text field is set first, so it changes even
        // if parsing then fails.
        fragment.sourceInput.setText(options[position]);
        ((ImageItem) fragment.model).setSourceValue(Long.parseLong(options[position]));
        ((WatchFaceEditActivity) fragment.i()).getClockView().invalidate();
        popup.dismiss();
    }
}
