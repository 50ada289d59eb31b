/*
 * JSON callback that passes each received object straight to the activity's parseItems and ignores
 * empty responses.
 */
package com.norratix.store;

import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class UserInfoCallback implements JsonCallback {
   final MainActivity activity;

   UserInfoCallback(MainActivity activity) {
      this.activity = activity;
   }

   public void onEmpty() {
   }

   public void onJson(JSONObject obj) {
      this.activity.parseItems(obj);
   }
}
