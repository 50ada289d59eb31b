/*
 * Click handler for a watch-item editor's fill-mode popup that writes the picked text into the
 * fragment's field and stores the matching numeric mode on the fragment's model. It then redraws
 * both the clock and rect views of the hosting WatchFaceEditActivity before closing the popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.R;
import com.norratix.store.model.ShapeItem;

/**
 * Applies a chosen fill mode to the shape by matching the option text against the fill strings.
 */
class ModeSelectListener implements AdapterView.OnItemClickListener {
    final WatchItemEditFragment fragment;
    /**
     * Must be the same array, in the same order, that the popup's list shows, since the clicked
     * position indexes it directly.
     */
    final String[] options;
    final PopupWindow popup;

    ModeSelectListener(WatchItemEditFragment owner, String[] values, PopupWindow window) {
        fragment = owner;
        options = values;
        popup = window;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Texts are compared with getString results, so the options must come from the same
        // localized resources, or every pick falls through to solid.
        fragment.fillModeText.setText(options[position]);
        // Path and round map to 2 and 1; anything else is solid, as bindItemData shows them.
        if (options[position].equals(fragment.getString(R.string.fill_path))) {
            ((ShapeItem) fragment.model).setFillMode(2);
        } else if (options[position].equals(fragment.getString(R.string.fill_round))) {
            ((ShapeItem) fragment.model).setFillMode(1);
        } else {
            ((ShapeItem) fragment.model).setFillMode(0);
        }
        ((WatchFaceEditActivity) fragment.i()).getClockView().invalidate();
        ((WatchFaceEditActivity) fragment.i()).getRectView().invalidate();
        // Dismissed last, after the model and both views have been updated.
        popup.dismiss();
    }
}
