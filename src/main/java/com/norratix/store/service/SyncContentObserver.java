/*
 * On any observed content change, refreshes the service's sync status and then starts
 * CalendarQueryService; selfChange is not checked, so every change triggers both steps.
 */
package com.norratix.store.service;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

class SyncContentObserver extends ContentObserver {
    final WatchSyncService service;

    SyncContentObserver(WatchSyncService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.service.refreshSyncStatus();
        this.service.startService(new Intent(this.service, CalendarQueryService.class));
    }
}
