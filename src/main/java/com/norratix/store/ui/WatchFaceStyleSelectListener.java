/*
 * When a font is picked from a popup list, shows it on fontEditButton, stores it as the
 * StickerLayerItem font name, redraws the edit activity's clock and rect views, and closes the
 * popup.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.norratix.store.model.StickerLayerItem;

class WatchFaceStyleSelectListener implements AdapterView.OnItemClickListener {
    final WatchFaceSettingsFragment owner;
    final String[] items;
    final PopupWindow popup;

    WatchFaceStyleSelectListener(WatchFaceSettingsFragment fragment, String[] items, PopupWindow popup) {
        this.owner = fragment;
        this.items = items;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly. owner.model must be a StickerLayerItem and the activity
        // a WatchFaceEditActivity, or the casts throw.
        owner.fontEditButton.setText(items[position]);
        ((StickerLayerItem) owner.model).setFontName(items[position]);
        ((WatchFaceEditActivity) owner.i()).getClockView().invalidate();
        ((WatchFaceEditActivity) owner.i()).getRectView().invalidate();
        popup.dismiss();
    }
}
