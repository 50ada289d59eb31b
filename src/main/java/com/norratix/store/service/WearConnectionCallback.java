/*
 * When the Google API client connects, sends the service's current battery level; a suspended
 * connection is ignored, so nothing is resent until the next connect.
 */
package com.norratix.store.service;

import android.os.Bundle;

class WearConnectionCallback implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks {
    final WatchSyncService service;

    WearConnectionCallback(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void onConnected(Bundle bundle) {
        this.service.sendBatteryLevel(this.service.getBatteryLevel());
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

}
