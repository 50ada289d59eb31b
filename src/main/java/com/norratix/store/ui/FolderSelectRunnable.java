/*
 * Applies a folder choice after the short delay. It closes the folder popup and fills the image
 * grid, either from a fresh query of all images for row 0 or from the chosen folder's stored image
 * list. It then scrolls the grid back to the top.
 */
package com.norratix.store.ui;

import android.widget.AdapterView;

import com.norratix.store.R;
import com.norratix.store.model.NameKey;

class FolderSelectRunnable implements Runnable {

    final FolderClickListener parent;

    final int position;

    final AdapterView view;

    FolderSelectRunnable(FolderClickListener parent, int position,
                         AdapterView view) {
        this.parent = parent;
        this.position = position;
        this.view = view;

    }

    @Override
    public void run() {
        parent.owner.folderPopupWindow.dismiss();

        // Row 0 is the all-images entry: restarting loader 0 re-queries every image, and the
        // camera header comes back only if the fragment allows the camera.
        if (position == 0) {
            parent.owner.i().getSupportLoaderManager().restartLoader(0, null, parent.owner.loaderCallback);
            parent.owner.categoryText.setText(R.string.folder_all);
            if (parent.owner.showCamera) {
                parent.owner.imageAdapter.setHeaderEnabled(true);
            } else {
                parent.owner.imageAdapter.setHeaderEnabled(false);
            }
        } else {
            // Other rows reuse the image list built for that folder during the first load, so no
            // new query runs, and the camera header is always hidden for them.
            NameKey folder = (NameKey) view.getAdapter().getItem(position);
            if (null != folder) {
                parent.owner.imageAdapter.setItems(folder.items);
                parent.owner.categoryText.setText(folder.label);
                // 设定默认选择
                if (parent.owner.resultList != null && parent.owner.resultList.size() > 0) {
                    parent.owner.imageAdapter.selectPaths(parent.owner.resultList);
                }
            }
            parent.owner.imageAdapter.setHeaderEnabled(false);
        }
        // 滑动到最初始位置
        parent.owner.gridView.smoothScrollToPosition(0);
    }
}
