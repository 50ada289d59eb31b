/*
 * Starts a location lookup when clicked. It shows a "locating" label, starts LocationService,
 * resets the saved success flag and broadcasts a location request.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.Intent;
import android.view.View;

import com.norratix.store.service.LocationService;
import com.norratix.store.utils.StoreUtils;

class PostEditLocationClickListener implements View.OnClickListener {
	final PostEditActivity activity;

    PostEditLocationClickListener(PostEditActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.albumLabel.setText(R.string.location_locating);
		activity.context.startService(new Intent(activity.context, LocationService.class));
		// The flag is cleared before the request goes out, so a success recorded by an earlier
		// lookup is not reused.
		StoreUtils.saveLocationSuccess(false);
		StoreUtils.broadcastLocationRequest(activity.context);
	}
}
