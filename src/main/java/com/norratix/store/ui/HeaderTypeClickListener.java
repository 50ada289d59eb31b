/*
 * Opens the screen for the topic behind a clicked sticky header. The header id picks the topic
 * through StoreUtils.findCityById, and the topic type picks the activity. Types 1 to 3 pass the
 * topic id as "id", and type 4 passes the topic url as "url". Any other type does nothing.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.TopicItem;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.widgets.common.stickylistheaders.OnHeaderClickListener;
import com.norratix.store.widgets.common.stickylistheaders.StickyListHeadersListView;

class HeaderTypeClickListener implements OnHeaderClickListener {
    final TopicListFragment fragment;
    HeaderTypeClickListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView listView, View header, int position, long l, boolean sticky) {
        // The long header id is narrowed to int, and an id with no matching topic ends the click
        // here.
        TopicItem topicItem = StoreUtils.findCityById((int) l);
        if (topicItem == null)
            return;
        int id = topicItem.getId();
        // the topic type decides which screen opens
        switch (topicItem.getType()) {
            // For example, a type-3 topic with id 7 opens TopicWebListActivity with "id" set to 7.
            case 1: {
                Intent intent = new Intent(fragment.i(), com.norratix.store.ui.TopicAppActivity.class);
                intent.putExtra("id", id);
                // Types 1 to 3 start through fragment.i(), while type 4 starts through the
                // fragment.
                fragment.i().startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent(fragment.i(), com.norratix.store.ui.TopicFaceActivity.class);
                intent.putExtra("id", id);
                fragment.i().startActivity(intent);
                break;
            }
            case 3: {
                Intent intent = new Intent(fragment.i(), com.norratix.store.ui.TopicWebListActivity.class);
                intent.putExtra("id", id);
                fragment.i().startActivity(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(fragment.i(), com.norratix.store.ui.TopicDetailActivity.class);
                intent.putExtra("url", topicItem.getUrl());
                fragment.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
