package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.StoreUtils;

class PrivateLetterReceiver extends BroadcastReceiver {
	final CommunityPrivateLetterActivity activity;

	PrivateLetterReceiver(CommunityPrivateLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Connectivity broadcasts only report the new state, and the activity decides how to
		// react.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (StoreUtils.isNetworkConnected(context)) {
				activity.onNetworkConnected();
			}
			else {
				activity.onNetworkDisconnected();
			}
		}
		else if (action.equals("private_letter")) {
			// A pushed letter is added only when it comes from the user this conversation is with. Selecting
			// getCount() then scrolls to the newest row.
			PrivateLetter letter = (PrivateLetter)intent.getSerializableExtra("privateLetter");
			if (activity.receiveId == letter.getUserId()) {
				activity.letters.add(letter);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.listView.getCount());
			}
		}
	}
}
