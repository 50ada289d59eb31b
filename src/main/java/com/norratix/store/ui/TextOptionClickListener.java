/*
 * Handles a pick from one of two text option popups on the marker layer fragment. The optionIndex
 * decides which field receives the chosen string, then both preview views are redrawn and the
 * popup is closed.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.MarkerItem;

class TextOptionClickListener implements AdapterView.OnItemClickListener {
    final MarkerLayerFragment fragment;
    final int optionIndex;
    final String[] options;
    final PopupWindow popup;

    TextOptionClickListener(MarkerLayerFragment fragment, int optionIndex, String[] options, PopupWindow popup) {
        this.fragment = fragment;
        this.optionIndex = optionIndex;
        this.options = options;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only an optionIndex of 1 sets the first field and the model's description; any other
        // index, such as 2, sets optionTwoText and the developer field.
        if (this.optionIndex == 1) {
            // The position indexes options directly, so it must be within the array's bounds.
            this.fragment.optionOneText.setText(this.options[position]);
            ((MarkerItem) this.fragment.model).setDescription(this.options[position]);
        } else {
            this.fragment.optionTwoText.setText(this.options[position]);
            ((MarkerItem) this.fragment.model).setDeveloper(this.options[position]);
        }

        ((WatchFaceEditActivity) this.fragment.getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity) this.fragment.getActivity()).getRectView().invalidate();
        // The popup closes only after both preview views are invalidated.
        this.popup.dismiss();
    }
}
