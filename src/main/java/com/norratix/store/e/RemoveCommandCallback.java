package com.norratix.store.e;

import android.util.Log;

import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;

class RemoveCommandCallback implements n {

    final WearImageSender sender;

    RemoveCommandCallback(WearImageSender sender) {
        this.sender = sender;
    }

    @Override
    public void a(m result) {
        onRemoveResult((com.google.android.gms.wearable.b) result);
    }

    public void onRemoveResult(com.google.android.gms.wearable.b result) {
        Log.e("","--------========== send  remove command  To  Wearable status : "+result.a().toString());
    }


}
