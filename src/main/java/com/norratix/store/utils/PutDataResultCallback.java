package com.norratix.store.utils;

import com.google.android.gms.wearable.b;

final class PutDataResultCallback implements com.google.android.gms.common.api.n<b> {
    @Override
    public void a(b result) {
    }

}
