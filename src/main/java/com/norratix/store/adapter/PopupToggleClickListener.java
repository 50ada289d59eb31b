/*
 * Menu-button handler for one reply row. It first rebuilds the adapter's shared popup for this
 * reply, with the topic poster and comment data passed in. It then either dismisses that popup if
 * it is showing or shows it under the anchor button.
 */
package com.norratix.store.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norratix.store.model.UserInfo;
import com.norratix.store.model.community.CommentUser;
import com.norratix.store.model.community.ReplyEntry;

class PopupToggleClickListener implements View.OnClickListener {
   final ReplyEntry reply;
   final UserInfo user;
   final CommentUser commentUser;
   final ImageView anchor;
   final PostListAdapter adapter;

   PopupToggleClickListener(PostListAdapter adapter, ReplyEntry reply, UserInfo user, CommentUser commentUser, ImageView anchor) {
      this.adapter = adapter;
      this.reply = reply;
      this.user = user;
      this.commentUser = commentUser;
      this.anchor = anchor;
   }

   public void onClick(View view) {
      this.adapter.showPopupMenu(this.reply, this.user, this.commentUser);
      if(this.adapter.popupWindow.isShowing()) {
         this.adapter.popupWindow.dismiss();
      } else {
         // Offsets are in pixels from the anchor's bottom-left corner: 390 to the left and 100
         // upward.
         this.adapter.popupWindow.showAsDropDown(this.anchor, -390, -100);
         this.adapter.popupWindow.update();
      }

   }
}
