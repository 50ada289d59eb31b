package com.norratix.store.e;

import android.util.Log;

import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;

class ThumbnailCommandCallback implements n {
    final WearImageSender sender;


    ThumbnailCommandCallback(WearImageSender sender) {
        this.sender = sender;
    }

    @Override
    public void a(m result) {
        onThumbnailResult((com.google.android.gms.wearable.b) result);
    }

    public void onThumbnailResult(com.google.android.gms.wearable.b result) {

        Log.e("","--------========== send Modify Command To Wear  Wearable status : "+result.a().toString());
    }
}
