/*
 * Sends a sync broadcast for the row's city through StoreUtils, then disables the button. A
 * ReenableRunnable turns it back on after 2000 ms, so repeat taps in that window do nothing.
 */
package com.norratix.store.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.norratix.store.model.ConfigInfo;
import com.norratix.store.utils.StoreUtils;

class DelayedClickListener implements View.OnClickListener {

	final IndexedListAdapter adapter;
	final ConfigInfo item;
	final Button button;

	DelayedClickListener(IndexedListAdapter adapter, ConfigInfo item,
			Button button) {
		this.adapter = adapter;
		this.item = item;
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		StoreUtils.broadcastSyncMusic(adapter.context, item.getCity());
		button.setEnabled(false);
		new Handler().postDelayed(new ReenableRunnable(this), 2000);
	}

}
