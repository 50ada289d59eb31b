/*
 * Item click listener for the alignment popup that TextLayerFragment.showNarrowPopup builds. It
 * maps the picked label to the align codes right 2, left 0 and center 1, which populateFields
 * turns back into labels when the panel is rebuilt.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.TextItem;

/**
 * Applies the alignment picked in the popup to the edited text item, then redraws both preview
 * views and closes the popup.
 */
class TextAlignOptionClickListener implements AdapterView.OnItemClickListener {
  final PopupWindow popup;

  final TextLayerFragment host;
  /**
   * This is the same array the popup list shows, so position indexes it directly.
   */
  final String[] items;

  TextAlignOptionClickListener(TextLayerFragment host, String[] items, PopupWindow popup) {
    this.host = host;
    this.items = items;
    this.popup = popup;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // The status text takes the picked label as it is, while populateFields shows a
    // textalign_option string for the same align code.
    host.statusText.setText(this.items[position]);
    // Matching is done on the localized label text. An entry equal to none of the three strings
    // still changes the status text but leaves the stored alignment as it was.
    if (this.items[position].equals(this.host.getString(R.string.text_align_right))) {
      ((TextItem)this.host.model).setAlign(2);
    } else if (this.items[position].equals(this.host.getString(R.string.text_align_left))) {
      ((TextItem)this.host.model).setAlign(0);
    } else if (this.items[position].equals(this.host.getString(R.string.text_align_center))) {
      ((TextItem)this.host.model).setAlign(1);
    } 
    ((WatchFaceEditActivity)this.host.getActivity()).getClockView().invalidate();
    ((WatchFaceEditActivity)this.host.getActivity()).getRectView().invalidate();
    // The popup closes only after the model and both previews have been updated.
    this.popup.dismiss();
  }
}
