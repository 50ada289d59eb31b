/*
 * Receives a wearable data item result. onResult casts it to DataItemResult, so any other result
 * type throws, and a has an empty body.
 */
package com.norratix.store.ui;

class WearableCallbackOne implements com.google.android.gms.common.api.ResultCallback {
    final SettingActivity activity;
    WearableCallbackOne(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        a((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void a(com.google.android.gms.wearable.DataApi.DataItemResult result) {
    }
}
