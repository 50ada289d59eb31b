package com.norratix.store.ui;

class WearableCallbackThree implements com.google.android.gms.common.api.n {
    final SettingActivity activity;
    WearableCallbackThree(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.common.api.m result) {
        // A result of any other type throws ClassCastException, and the narrowed handler does
        // nothing.
        a((com.google.android.gms.wearable.b) result);
    }

    public void a(com.google.android.gms.wearable.b result) {
    }
}
