/*
 * Accepts a data item result on behalf of WatchSyncService. The result is cast to DataItemResult
 * and handed to an empty overload, so the outcome is not acted on.
 */
package com.norratix.store.service;

class WatchSyncResultCallbackW implements com.google.android.gms.common.api.ResultCallback {
    final WatchSyncService service;

    WatchSyncResultCallbackW(WatchSyncService service) {
        this.service = service;
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        this.onResult((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void onResult(com.google.android.gms.wearable.DataApi.DataItemResult result) {

    }
}
