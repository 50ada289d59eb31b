/*
 * Logs the status of a data item put to the wearable for WatchService. The generic result is cast
 * to DataItemResult, so any other result type fails that cast.
 */
package com.norratix.store.service;

import android.util.Log;

class WearSendLogger implements com.google.android.gms.common.api.ResultCallback {
    final WatchService service;

    WearSendLogger(WatchService service) {
        this.service = service;
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result putDataMapResult) {
        this.logSendStatus((com.google.android.gms.wearable.DataApi.DataItemResult) putDataMapResult);
    }

    public void logSendStatus(com.google.android.gms.wearable.DataApi.DataItemResult putDataMapResult) {
        // The log tag is an empty string, and each status is logged at error level.
        Log.e("", "----------sendDataToWearable status: " + putDataMapResult.getStatus().toString());
    }

}
