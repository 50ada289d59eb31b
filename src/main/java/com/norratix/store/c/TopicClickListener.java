/*
 * Opens a topic screen when a view is clicked. The activity is chosen from the topic's type, and
 * the topic's id is passed as the int extra "id". The item and context are fixed at construction,
 * so one listener serves exactly one topic.
 */
package com.norratix.store.c;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norratix.store.model.TopicItem;
import com.norratix.store.ui.TopicAppActivity;
import com.norratix.store.ui.TopicFaceActivity;
import com.norratix.store.ui.TopicWebListActivity;

public class TopicClickListener implements View.OnClickListener {
    private TopicItem item;
    private Context context;
    public TopicClickListener(TopicItem item,Context context) {
        this.item = item;
        this.context = context;

    }

    @Override
    public void onClick(View v) {
        // Type 1 opens TopicAppActivity, 2 TopicFaceActivity and 3 TopicWebListActivity. Any other
        // type, or a null item, does nothing. For example, an item of type 2 with id 7 starts
        // TopicFaceActivity with id=7.
        if (item != null) {
            int id = item.getId();
            switch (item.getType()){
                case 1:
                    Intent intent1=new Intent(context,TopicAppActivity.class);
                    intent1.putExtra("id",id);
                    context.startActivity(intent1);
                    break;
                case 2:
                    Intent intent2=new Intent(context,TopicFaceActivity.class);
                    intent2.putExtra("id",id);
                    context.startActivity(intent2);
                    break;
                case 3:
                    Intent intent3=new Intent(context,TopicWebListActivity.class);
                    intent3.putExtra("id",id);
                    context.startActivity(intent3);
                    break;
            }

        }
    }
}
