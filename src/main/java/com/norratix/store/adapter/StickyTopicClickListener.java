/*
 * Click handler tied to one sticky topic item that turns a tap into an activity launch through the
 * owning adapter's context. The adapter supplies only the context, and the item supplies the type
 * code, id and URL, all of which are read when the click happens.
 */
package com.norratix.store.adapter;

import android.content.Intent;
import android.view.View;

import com.norratix.store.model.TopicItem;
import com.norratix.store.ui.TopicAppActivity;
import com.norratix.store.ui.TopicDetailActivity;
import com.norratix.store.ui.TopicFaceActivity;
import com.norratix.store.ui.TopicWebListActivity;

/**
 * Routes a topic tap by item type code. Codes 1 to 3 open a topic list screen with the topic id
 * under "id". Code 4 opens TopicDetailActivity with the topic URL under "url" instead. Any other
 * code does nothing.
 */
class StickyTopicClickListener implements View.OnClickListener {

  /**
   * Only the adapter's context field is read, so the listener depends on the adapter solely to
   * build and start intents.
   */
  final StickyTopicAdapter adapter;
  final TopicItem item;

  StickyTopicClickListener(StickyTopicAdapter adapter, TopicItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View v) {
    // A null item makes the tap a no-op instead of a NullPointerException on the getters below.
    if (item == null) return;
    // The id is read for every code, even though code 4 ignores it and sends the URL instead.
    int id = item.getId();
    switch (item.getItemId()) {
      case 1:
        Intent intent = new Intent(adapter.context, TopicAppActivity.class);
        intent.putExtra("id", id);
        adapter.context.startActivity(intent);
        break;
      case 2:
        Intent intent2 = new Intent(adapter.context, TopicFaceActivity.class);
        intent2.putExtra("id", id);
        adapter.context.startActivity(intent2);
        break;
      case 3:
        Intent intent3 = new Intent(adapter.context, TopicWebListActivity.class);
        intent3.putExtra("id", id);
        adapter.context.startActivity(intent3);
        break;
      case 4:
        Intent intent4 = new Intent(adapter.context, TopicDetailActivity.class);
        intent4.putExtra("url", item.getUrl());
        adapter.context.startActivity(intent4);
        break;
    }
  }
}
