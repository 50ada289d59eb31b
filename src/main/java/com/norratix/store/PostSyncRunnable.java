/*
 * Deferred step posted by SyncDataTask that calls checkUpdate on the task's activity.
 */
package com.norratix.store;

class PostSyncRunnable implements Runnable {
    final SyncDataTask task;

    PostSyncRunnable(SyncDataTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.checkUpdate();
    }
}
