/*
 * Calls syncState on the drawer fragment's toggle so its icon matches the current drawer state.
 */
package com.norratix.store;

class NotificationCancelRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    NotificationCancelRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
