/*
 * Handles a pick from the mode popup list. It shows the chosen label in the fragment, turns it
 * into a numeric mode on the fragment's ImageItem model, redraws the edit activity's clock and
 * rect views, and closes the popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.R;
import com.norratix.store.model.ImageItem;

/**
 * The position is used directly as an index into options, so options must list entries in the same
 * order as the adapter that fills the popup.
 */
class ModePopupClickListener  implements AdapterView.OnItemClickListener {
    final ImageLayerFragment fragment;
    final String[] options;
    final PopupWindow popup;

    ModePopupClickListener(final ImageLayerFragment owner, final String[] values, final PopupWindow window) {
        fragment = owner;
        options = values;
        popup = window;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.modeText.setText(options[position]);
        // Labels are compared with localized string resources: seconds sets mode 2, hours 0 and
        // minutes 1. A label that matches none of these still updates the text but leaves the mode
        // unchanged.
        if(options[position].equals(fragment.getString(R.string.watch_mode_seconds))){
            ((ImageItem)fragment.model).setMode(2);
        }else if(options[position].equals(fragment.getString(R.string.watch_mode_hours))){
            ((ImageItem)fragment.model).setMode(0);
        }else if(options[position].equals(fragment.getString(R.string.watch_mode_minutes))){
            ((ImageItem)fragment.model).setMode(1);
        }
        ((WatchFaceEditActivity)fragment.i()).getClockView().invalidate();
        ((WatchFaceEditActivity)fragment.i()).getRectView().invalidate();
        popup.dismiss();
    }
}
