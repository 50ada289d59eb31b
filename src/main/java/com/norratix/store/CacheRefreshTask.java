/*
 * Timer job that runs on the Timer's background thread and, on each run, broadcasts the saved city
 * as a location change and then asks the wearable for health data.
 */
package com.norratix.store;

import com.norratix.store.utils.StoreUtils;

import java.util.TimerTask;

class CacheRefreshTask extends TimerTask {
   final MainActivity activity;

   CacheRefreshTask(MainActivity activity) {
      this.activity = activity;
   }

   public void run() {
      StoreUtils.broadcastLocationChange(this.activity, StoreUtils.getSavedCity());
      StoreUtils.broadcastGetHealthFromWear(this.activity.context2);
   }
}
