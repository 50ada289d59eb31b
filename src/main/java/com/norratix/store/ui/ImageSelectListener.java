/*
 * Handles a tap in a popup list of file names. The file's name is shown without its extension, and
 * the full name is stored as the text item's font file. Both preview views then redraw, and the
 * popup closes.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.TextItem;

class ImageSelectListener implements AdapterView.OnItemClickListener {
    final TextLayerFragment owner;
    final String[] items;
    final PopupWindow popup;

    ImageSelectListener(TextLayerFragment outer, String[] imageNames, PopupWindow popupWindow) {
        owner = outer;
        items = imageNames;
        popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // For "bold.ttf", lastIndexOf gives 4, so substring(0, 4) yields "bold". A name with no
        // dot gives -1, and substring then throws.
        String displayName = items[position].substring(0, items[position].lastIndexOf("."));
        owner.imageNameText.setText(displayName);
        ((TextItem) owner.model).setFontFile(items[position]);
        ((WatchFaceEditActivity) owner.getActivity()).getClockView().invalidate();
        ((WatchFaceEditActivity) owner.getActivity()).getRectView().invalidate();
        popup.dismiss();
    }
}
