/*
 * Handles a pick in the tag popup: the chosen option goes into the fragment's text field and,
 * parsed as a long, into the model's tag value; then the clock view is redrawn and the popup
 * closed.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.ImageCondItem;

class TagOptionClickListener implements AdapterView.OnItemClickListener {
    final WatchFaceItemFragment owner;
    final String[] options;
    final PopupWindow popup;

    TagOptionClickListener(WatchFaceItemFragment owner, String[] options, PopupWindow paramPopupWindow) {
        this.owner = owner;
        this.options = options;
        this.popup = paramPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Each option must be text that Long.parseLong accepts, or this click throws
        // NumberFormatException.
        owner.textInput.setText(options[paramInt]);
        ((ImageCondItem) owner.model).setTagValue(Long.parseLong(options[paramInt]));
        ((WatchFaceEditActivity) owner.getActivity()).getClockView().invalidate();
        popup.dismiss();
    }
}
