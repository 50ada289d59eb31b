package com.norratix.store.service;

import android.os.Bundle;

class WearConnectionCallback implements com.google.android.gms.common.api.h {
    final WatchSyncService service;

    WearConnectionCallback(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void a(Bundle bundle) {
        this.service.sendBatteryLevel(this.service.getBatteryLevel());
    }

    @Override
    public void b_(int cause) {
    }

}
