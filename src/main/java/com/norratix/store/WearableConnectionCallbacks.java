/*
 * Play services result callback that casts every result to DataApi.DataItemResult and forwards it
 * to onWearableReady; any other Result type throws ClassCastException at the cast.
 */
package com.norratix.store;

import com.google.android.gms.wearable.DataApi;

class WearableConnectionCallbacks implements com.google.android.gms.common.api.ResultCallback {
   final MainActivity activity;

   WearableConnectionCallbacks(MainActivity activity) {
      this.activity = activity;
   }

   public void onResult(com.google.android.gms.common.api.Result result) {
      this.onWearableReady((DataApi.DataItemResult) result);
   }

   public void onWearableReady(DataApi.DataItemResult result) {
   }
}
