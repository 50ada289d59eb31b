/*
 * Toggles the folder popup, creating it on first use at the grid size stored by the layout
 * listener.
 */
package com.norratix.store.ui;

import android.view.View;

class FolderToggleListener implements View.OnClickListener {
    final ImageSelectFragment owner;

    FolderToggleListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.folderPopupWindow == null) {
            owner.createFolderPopup(owner.gridWidth, owner.gridHeight);
        }

        if (owner.folderPopupWindow.isShowing()) {
            owner.folderPopupWindow.dismiss();
        } else {
            owner.folderPopupWindow.show();
            int index = owner.folderAdapter.getSelectedIndex();
            // The row before the selected one is placed at the top, so the chosen folder shows
            // just below it; row 0 stays at 0.
            if (index != 0) index--;
            owner.folderPopupWindow.getListView().setSelection(index);
        }
    }
}
