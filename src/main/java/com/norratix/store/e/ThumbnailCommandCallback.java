/*
 * Receives the asynchronous result of the "/thumbnail_img" data-item put made by sendThumbnail and
 * logs its status.
 */
package com.norratix.store.e;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class ThumbnailCommandCallback implements ResultCallback {
    final WearImageSender sender;


    ThumbnailCommandCallback(WearImageSender sender) {
        this.sender = sender;
    }

    @Override
    public void onResult(Result result) {
        // The cast relies on putDataItem's pending result yielding a DataItemResult. Any other
        // Result type throws ClassCastException.
        onThumbnailResult((com.google.android.gms.wearable.DataApi.DataItemResult) result);
    }

    public void onThumbnailResult(com.google.android.gms.wearable.DataApi.DataItemResult result) {

        Log.e("","--------========== send Modify Command To Wear  Wearable status : "+result.getStatus().toString());
    }
}
