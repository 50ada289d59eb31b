/*
 * Receives the asynchronous result of the "/rmv_img" data-item put made by sendDeleteCommand and
 * logs its status.
 */
package com.norratix.store.e;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class RemoveCommandCallback implements ResultCallback {

    final WearImageSender sender;

    RemoveCommandCallback(WearImageSender sender) {
        this.sender = sender;
    }

    @Override
    public void onResult(Result result) {
        // The cast relies on putDataItem's pending result yielding a DataItemResult. Any other
        // Result type throws ClassCastException.
        onRemoveResult((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void onRemoveResult(com.google.android.gms.wearable.DataApi.DataItemResult result) {
        Log.e("","--------========== send  remove command  To  Wearable status : "+result.getStatus().toString());
    }


}
