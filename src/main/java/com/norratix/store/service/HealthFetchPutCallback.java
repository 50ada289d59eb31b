/*
 * Receives the result of putting a Wear data item and logs its status at error level under an
 * empty tag; the constructor stores the service reference, but nothing in this class reads it.
 */
package com.norratix.store.service;

import android.util.Log;

class HealthFetchPutCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.wearable.DataApi.DataItemResult>
{

    final WatchSyncService service;

    HealthFetchPutCallback(WatchSyncService watchsyncservice)
    {
        service = watchsyncservice;
    }

    @Override
    public void onResult(com.google.android.gms.wearable.DataApi.DataItemResult b1)
    {
        Log.e("", (new StringBuilder()).append("----------sendDataToWearable status: ").append(b1.getStatus().toString()).toString());
    }
}
