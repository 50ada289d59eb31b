/*
 * Reacts to a tap in the folder list by marking that row selected at once, then runs
 * FolderSelectRunnable after a 100 ms delay to switch the grid to that folder.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

class FolderClickListener implements AdapterView.OnItemClickListener {
    final ImageSelectFragment owner;

    FolderClickListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.folderAdapter.setSelectedIndex(position);
        new Handler().postDelayed(new FolderSelectRunnable(this, position, parent), 100);
    }
}
