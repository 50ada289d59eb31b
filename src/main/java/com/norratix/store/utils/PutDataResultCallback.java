/*
 * Receives the outcome of a Wear data-item put and discards it without checking success.
 */
package com.norratix.store.utils;

import com.google.android.gms.wearable.DataApi;

final class PutDataResultCallback implements com.google.android.gms.common.api.ResultCallback<DataApi.DataItemResult> {
    @Override
    public void onResult(DataApi.DataItemResult result) {
    }

}
