package com.norratix.store;

import com.google.android.gms.wearable.b;

class WearableConnectionCallbacks implements com.google.android.gms.common.api.n {
   final MainActivity activity;

   WearableConnectionCallbacks(MainActivity activity) {
      this.activity = activity;
   }

   public void a(com.google.android.gms.common.api.m result) {
      this.onWearableReady((b)result);
   }

   public void onWearableReady(b result) {
   }
}
