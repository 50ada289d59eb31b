/*
 * Click handler that scrolls the static pager to page 0 with animation and then reloads initial
 * data; it does nothing while the pager is null.
 */
package com.norratix.store;

import android.view.View;

class FabClickListener implements View.OnClickListener {
   final MainActivity activity;

   FabClickListener(MainActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      if(MainActivity.viewPager != null) {
         MainActivity.viewPager.setCurrentItem(0, true);
         this.activity.requestInitialData();
      }

   }
}
