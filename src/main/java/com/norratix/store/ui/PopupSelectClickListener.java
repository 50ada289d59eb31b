/*
 * Handles a tap in the font-file popup list. The tapped name, cut before its last dot, goes to the
 * font field, and the full name goes to the text model. The clock and rect previews then redraw,
 * and the popup closes.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.TextItem;

class PopupSelectClickListener implements AdapterView.OnItemClickListener {
  final String[] items;

  final WatchFaceSettingsFragment owner;

  final PopupWindow popup;

  PopupSelectClickListener(WatchFaceSettingsFragment fragment, String[] options, PopupWindow popupWindow) {
    this.owner = fragment;
    this.items = options;
    this.popup = popupWindow;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id) {
    WatchFaceSettingsFragment watchFaceSettingsFragment = this.owner;
    // For example, "my.font.ttf" shows as "my.font", while the model keeps "my.font.ttf".
    watchFaceSettingsFragment.fontFileText.setText(this.items[position].substring(0, this.items[position].lastIndexOf(".")));

    ((TextItem)watchFaceSettingsFragment.model).setFontFile(this.items[position]);

    ((WatchFaceEditActivity)this.owner.getActivity()).getClockView().invalidate();
    ((WatchFaceEditActivity)this.owner.getActivity()).getRectView().invalidate();
    this.popup.dismiss();
  }
}
