/*
 * Serves as the result callback for a WatchSyncService data item put. The cast result goes to an
 * overload with an empty body, so the outcome has no effect.
 */
package com.norratix.store.service;

class WatchSyncResultCallbackX implements com.google.android.gms.common.api.ResultCallback {
    final WatchSyncService service;

    WatchSyncResultCallbackX(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        this.onResult((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void onResult(com.google.android.gms.wearable.DataApi.DataItemResult result) {

    }
}
