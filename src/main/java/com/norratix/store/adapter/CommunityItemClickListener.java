/*
 * Opens a topic's detail through its adapter, using the topic's key, when a row is clicked. Clicks
 * are ignored while the adapter is in edit mode, so tapping rows there does not navigate.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.community.TopicSummary;

class CommunityItemClickListener implements View.OnClickListener {
    final TopicSummaryAdapter adapter;
    final TopicSummary item;
    
    CommunityItemClickListener(TopicSummaryAdapter adapter, TopicSummary item) {
    	this.adapter = adapter;
    	this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.isEditMode()) {
        	adapter.openDetail(item.getKey());
        }
    }
}
