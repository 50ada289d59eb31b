/*
 * Keeps the drawer header in step with user and location broadcasts. Each action rereads what it
 * needs from preferences and then updates the fragment's views. A location change shows the saved
 * city, and a saved exit resets the header to its logged-out look. A login success switches it to
 * the logged-in look and starts NotifyService. A photo upload refreshes the avatar, and a nickname
 * update sets the new name. Actions not listed fall through with no effect.
 */
package com.norratix.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.signalR.NotifyService;

class UserStateReceiver extends BroadcastReceiver {
    final NavigationDrawerFragment fragment;

    UserStateReceiver(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.action.location.change")) {
            fragment.versionText.setText(StoreUtils.getSavedCity());
        } else if (action.equals("com.action.save.exit.user")) {
            fragment.nickname = PrefUtils.getString(fragment.appContext, "nickname", "");

            // Only an empty stored nickname resets the header; if a nickname is still stored, the
            // views are left as they were.
            if (fragment.nickname.length() <= 0) {
                fragment.nicknameView.setText("");
                fragment.avatarView.setVisibility(View.GONE);
                fragment.loginRow.setVisibility(View.VISIBLE);
                fragment.loginContainer.setBackgroundResource(R.drawable.bg_login_below);
                fragment.avatarView.setImageResource(R.drawable.ic_default_avatar);
                fragment.pendingCountText.setText("");
            }
        } else if (action.equals("com.action.login.success")) {
            fragment.nickname = PrefUtils.getString(fragment.appContext, "nickname", "");

            // The nickname text and its click listener are set only when a name is stored, but the
            // logged-in background, avatar and hidden login row are applied either way.
            if (fragment.nickname.length() > 0) {
                fragment.nicknameView.setText(fragment.nickname);
                fragment.nicknameView.setOnClickListener(new NicknameClickListener(fragment));
            }

            fragment.loginContainer.setBackgroundResource(R.drawable.bg_login_below_logged_in);
            fragment.avatarView.setVisibility(View.VISIBLE);
            fragment.loginRow.setVisibility(View.GONE);

            fragment.headPicUrl = PrefUtils.getString(fragment.appContext, "headpic", "");

            // The image loader is called only when a head picture URL is stored; an empty value
            // leaves the current avatar image in place.
            if (!TextUtils.isEmpty(fragment.headPicUrl)) {
                AppContext.getInstance().getImageLoader().a(fragment.headPicUrl, fragment.avatarView);
            }

            // The notification service is started on each login success broadcast.
            Intent i = new Intent(fragment.appContext, NotifyService.class);
            fragment.appContext.startService(i);
        } else if (action.equals("com.action.upload.photo")) {
            fragment.headPicUrl = PrefUtils.getString(fragment.appContext, "headpic", "");
            if (!TextUtils.isEmpty(fragment.headPicUrl)) {
                AppContext.getInstance().getImageLoader().a(fragment.headPicUrl, fragment.avatarView);
            }
        } else if (action.equals("com.action.update.nickname.success")) {
            fragment.nickname = PrefUtils.getString(fragment.appContext, "nickname", "");

            if (fragment.nickname.length() > 0) {
                fragment.nicknameView.setText(fragment.nickname);
            }
        }
    }
}
