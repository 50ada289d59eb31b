/*
 * Quote action in a reply's popup: it opens the quote-reply screen with this reply's post id and
 * floor plus the given user's id and nickname and the comment key, then closes the adapter's
 * current popup.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.UserInfo;
import com.norratix.store.model.community.CommentUser;
import com.norratix.store.model.community.ReplyEntry;

class QuoteClickListener implements View.OnClickListener {
   final ReplyEntry reply;
   final UserInfo user;
   final CommentUser commentUser;
   final PostListAdapter adapter;

   QuoteClickListener(PostListAdapter adapter, ReplyEntry reply, UserInfo user, CommentUser commentUser) {
      this.adapter = adapter;
      this.reply = reply;
      this.user = user;
      this.commentUser = commentUser;
   }

   public void onClick(View view) {
      this.adapter.openQuoteReply(this.reply.getPostId(), this.reply.getFloor(), this.user.getUserId(), this.commentUser.getKey(), this.user.getNickName());
      // The popup closes even when openQuoteReply starts nothing because the post id is not
      // positive.
      this.adapter.popupWindow.dismiss();
   }
}
