/*
 * Result callback for WeatherManager's data item puts. The result is cast to DataItemResult and
 * passed to onPutResult, whose body is empty, so the outcome is not acted on.
 */
package com.norratix.store.service;

class WearPutResultCallback implements com.google.android.gms.common.api.ResultCallback {
    final WeatherManager manager;

    WearPutResultCallback(WeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        this.onPutResult((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void onPutResult(com.google.android.gms.wearable.DataApi.DataItemResult putResult) {

    }
}
