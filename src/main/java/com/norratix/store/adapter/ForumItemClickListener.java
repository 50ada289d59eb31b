/*
 * Opens the screen for one forum row. The entry with id -2 goes to HelpActivity in web-page mode
 * with a fixed URL and title. Any other entry goes to CommunityMainActivity with its id and name
 * as extras.
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.community.CommunityPost;
import com.norratix.store.ui.CommunityMainActivity;
import com.norratix.store.ui.HelpActivity;

class ForumItemClickListener implements View.OnClickListener {
   final CommunityPost post;
   final ForumListAdapter adapter;

   ForumItemClickListener(ForumListAdapter adapter, CommunityPost post) {
      this.adapter = adapter;
      this.post = post;
   }

   public void onClick(View view) {
      Intent intent;
      // id -2 is the points shop entry, opened as a web page
      if(this.post.getId() == -2) {
         intent = new Intent(this.adapter.context, HelpActivity.class);
         intent.putExtra("type", 3);
         intent.putExtra("url", "http://www.shop.example/store");
         intent.putExtra("title", "\u79ef\u5206\u5546\u57ce");
         this.adapter.context.startActivity(intent);
      } else {
         intent = new Intent(this.adapter.context, CommunityMainActivity.class);
         // The id and name come from the post captured when the row was bound;
         // ForumListAdapter.getView attaches a fresh listener on every bind, so a recycled row
         // opens its current post.
         intent.putExtra("id", this.post.getId());
         intent.putExtra("title", this.post.getName());
         this.adapter.context.startActivity(intent);
      }
   }
}
