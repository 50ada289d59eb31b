package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norratix.store.utils.StoreUtils;

/**
 * Receives broadcasts for the post editor. It updates albumLabel with the saved city after a
 * location change, and re-clicks submitButton after a login succeeds.
 */
class PostEditLocationReceiver extends BroadcastReceiver {
	final PostEditActivity activity;

    PostEditLocationReceiver(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null or empty action is ignored before any comparison.
		if (TextUtils.isEmpty(action)) {
			return;
		}

		if (TextUtils.equals(action, "com.action.location.change")) {
			if (activity.albumLabel != null) {
				// PostEditLocationClickListener sets this label to "locating" first; here it is
				// replaced by the city that StoreUtils has stored.
				activity.albumLabel.setText(StoreUtils.getSavedCity());
				activity.albumLabel.setTextColor(activity.getResources().getColor(R.color.title_white));
			}
		} else if (action.equals("com.action.login.success")) {
			if (activity.submitButton != null) {
				// callOnClick runs whatever click listener submitButton currently holds, so the
				// submit flow is triggered again without the user tapping.
				activity.submitButton.callOnClick();
	        }
		}
	}
}
