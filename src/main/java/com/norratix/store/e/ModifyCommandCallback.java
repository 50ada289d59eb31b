package com.norratix.store.e;

import android.util.Log;

import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;

class ModifyCommandCallback implements n{
    final WearImageSender sender;

    ModifyCommandCallback(WearImageSender sender) {
        this.sender = sender;
    }

    @Override
    public void a(m result) {
        onModifyResult((com.google.android.gms.wearable.b) result);
    }

    public void onModifyResult(com.google.android.gms.wearable.b result) {

        Log.e("","--------========== send Modify Command To Wear  Wearable status : "+result.a().toString());
    }
}
