/*
 * Routes a tap on an ad entry to a screen chosen by the entry's ad type. Types 1, 2, 4, 5 and 8
 * parse the link as an integer and start a detail or topic activity with it as the "id" extra.
 * Type 7 passes the link unchanged as the "url" extra of HelpActivity. Types 3 and 6 call
 * MainActivity.selectFacerPage with 0 and 1 and start no activity.
 */
package com.norratix.store;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norratix.store.model.AdInfo;
import com.norratix.store.ui.DetailActivity;
import com.norratix.store.ui.FaceDetailActivityV2;
import com.norratix.store.ui.HelpActivity;
import com.norratix.store.ui.TopicAppActivity;
import com.norratix.store.ui.TopicFaceActivity;
import com.norratix.store.ui.TopicWebListActivity;

public class ItemClickRouter implements View.OnClickListener {
   private AdInfo item = null;
   private Context context = null;

   public ItemClickRouter(AdInfo item, Context context) {
      this.item = item;
      this.context = context;
   }

   public void onClick(View view) {
      // A null item, like any ad type outside 1 to 8, makes the click do nothing.
      if(this.item != null) {
         String link = this.item.getLink();
         switch(this.item.getAdType()) {
         case 1:
            Intent detailIntent = new Intent(this.context, DetailActivity.class);
            // A link such as "42" becomes id 42; a non-numeric link throws NumberFormatException,
            // and this handler does not catch it.
            detailIntent.putExtra("id", Integer.parseInt(link));
            this.context.startActivity(detailIntent);
            return;
         case 2:
            Intent topicAppIntent = new Intent(this.context, TopicAppActivity.class);
            topicAppIntent.putExtra("id", Integer.parseInt(link));
            this.context.startActivity(topicAppIntent);
            return;
         case 3:
            MainActivity.selectFacerPage(0);
            return;
         case 4:
            Intent faceDetailIntent = new Intent(this.context, FaceDetailActivityV2.class);
            faceDetailIntent.putExtra("id", Integer.parseInt(link));
            this.context.startActivity(faceDetailIntent);
            return;
         case 5:
            Intent topicFaceIntent = new Intent(this.context, TopicFaceActivity.class);
            topicFaceIntent.putExtra("id", Integer.parseInt(link));
            this.context.startActivity(topicFaceIntent);
            return;
         case 6:
            MainActivity.selectFacerPage(1);
            return;
         case 7:
            Intent webIntent = new Intent(this.context, HelpActivity.class);
            // This is the same "type" value 3 that ForumItemClickListener uses when it opens a web
            // page in HelpActivity.
            webIntent.putExtra("type", 3);
            webIntent.putExtra("url", link);
            this.context.startActivity(webIntent);
            return;
         case 8:
            Intent topicWebIntent = new Intent(this.context, TopicWebListActivity.class);
            topicWebIntent.putExtra("id", Integer.parseInt(link));
            this.context.startActivity(topicWebIntent);
            return;
         default:
         }
      }
   }
}
