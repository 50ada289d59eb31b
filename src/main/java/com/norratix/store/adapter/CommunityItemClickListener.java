package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.community.CommunityItem2;

class CommunityItemClickListener implements View.OnClickListener {
    final CommunityAdapter2 adapter;
    final CommunityItem2 item;
    
    CommunityItemClickListener(CommunityAdapter2 adapter, CommunityItem2 item) {
    	this.adapter = adapter;
    	this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Edit mode is read at click time, so toggling it takes effect without rebinding rows.
        if (!adapter.isEditMode()) {
        	adapter.openDetail(item.getKey());
        }
    }
}
