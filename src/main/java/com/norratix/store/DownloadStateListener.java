/*
 * Reacts to list events for the drawer fragment. A finished data load refreshes the menu, view and
 * data and marks the user as logged in. Long-click and delete act only on tasks whose getRank2()
 * is 1, and click and check events do nothing.
 */
package com.norratix.store;

import com.norratix.store.model.AppInfo;

class DownloadStateListener implements ItemActionListener {
    final NavigationDrawerFragment fragment;

    DownloadStateListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded() {
        fragment.refreshOptionsMenu();
        fragment.onRefresh();
        fragment.reloadData();
        fragment.isLoggedIn = true;
    }

    @Override
    public void onItemClick(int id) {
    }

    @Override
    public void onItemLongClick(int id) {
        AppInfo app = AppData.getInstance().taskList.findAppById(id);
        // Any other rank returns before the fragment moves to the next item, schedules a refresh
        // and clears isDownloading.
        if (app.getRank2() != 1) {
            return;
        }
        fragment.processNextItem();
        fragment.scheduleRefresh();
        fragment.isDownloading = false;
    }

    @Override
    public void onItemChecked(int id) {
    }

    @Override
    public void onItemDeleted(int id) {
        AppInfo app = AppData.getInstance().taskList.findAppById(id);
        if (app.getRank2() != 1) {
            return;
        }
        fragment.isDownloading = false;
    }
}
