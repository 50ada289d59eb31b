/*
 * Handles taps in a popup menu list by position. Position 0 starts capture. Position 1 opens the
 * user centre, or the login screen with a toast when the user is not logged in. Position 2 opens
 * search. The popup is then dismissed in every case except the login redirect, and any other
 * position only dismisses it.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.common.ui.widget.toast.ToastUtil;

import com.norratix.store.ui.LoginActivity;
import com.norratix.store.ui.SearchActivity;
import com.norratix.store.utils.PrefUtils;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
   final PopupWindow popupWindow;
   final MainActivity activity;

   MenuItemClickListener(MainActivity activity, PopupWindow popupWindow) {
      this.activity = activity;
      this.popupWindow = popupWindow;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      Intent loginIntent;
      Intent searchIntent;

       switch(position) {
       case 0:
           this.activity.startCaptureActivity();
           break;
       case 1:
           if(!PrefUtils.isLoggedIn(this.activity)) {
               loginIntent = new Intent(this.activity, LoginActivity.class);
               this.activity.startActivity(loginIntent);
               ToastUtil.show(this.activity, this.activity.getString(R.string.login_required));
               // the menu stays open while the user logs in
               return;
           }

           this.activity.startUserCenter();
           break;
       case 2:
           searchIntent = new Intent();
           searchIntent.setClass(this.activity, SearchActivity.class);
           // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing SearchActivity in the task
           // is brought forward and the activities above it are closed, instead of a second copy
           // being stacked.
           searchIntent.setFlags(67108864);
           this.activity.startActivity(searchIntent);
           break;
       }

      this.popupWindow.dismiss();
   }
}
