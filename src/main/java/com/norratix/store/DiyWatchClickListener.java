/*
 * Opens the watch face editor from the drawer, but sends the user to the login screen instead when
 * no login is stored; the early return keeps the editor from opening in that case.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.WatchFaceEditActivity;
import com.norratix.store.ui.LoginActivity;
import com.norratix.store.utils.PrefUtils;

class DiyWatchClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    DiyWatchClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!PrefUtils.isLoggedIn(fragment.getActivity())) {
            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(i);
            return;
        }
        Intent i = new Intent(fragment.getActivity(), WatchFaceEditActivity.class);
        // NEW_TASK is set only on the editor intent, not on the login intent.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(i);
    }
}
