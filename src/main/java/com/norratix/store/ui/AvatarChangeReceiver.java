/*
 * Updates the user-center screen from two broadcasts. A location change refreshes the city text. A
 * photo upload reloads the avatar from the "headpic" preference, which AvatarUploadTask writes
 * after a successful upload.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norratix.store.AppContext;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

class AvatarChangeReceiver extends BroadcastReceiver {
    final UserCenterActivity activity;
    AvatarChangeReceiver(UserCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any action other than these two leaves the screen unchanged.
        if (action.equals("com.action.location.change")) {
            activity.infoText.setText(StoreUtils.getSavedCity());
        } else if (action.equals("com.action.upload.photo")) {
            activity.headPicUrl = PrefUtils.getString(activity, "headpic", "");
            // An empty stored value leaves the current avatar image as it is.
            if (!TextUtils.isEmpty(activity.headPicUrl))
                AppContext.getInstance().getImageLoader().displayImage(activity.headPicUrl, activity.headImage);
        }
    }
}
