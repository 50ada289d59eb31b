/*
 * Drawer click handler that checks login state through PrefUtils on each click: a logged-in user
 * gets the drawer closed, UserCenterActivity opened, the saved message count reset to 0 and
 * pendingCountText emptied; otherwise LoginActivity starts with the drawer left open.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.LoginActivity;
import com.norratix.store.ui.UserCenterActivity;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

class UserCenterClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    UserCenterClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PrefUtils.isUserLoggedIn(this.fragment.getActivity())) {
            this.fragment.closeDrawer();
            Intent intent = new Intent(this.fragment.appContext, UserCenterActivity.class);
            this.fragment.startActivity(intent);
            StoreUtils.saveMessageCount(0);
            this.fragment.pendingCountText.setText("");
            return;
        }
        Intent intent = new Intent(this.fragment.appContext, LoginActivity.class);
        this.fragment.startActivity(intent);
    }
}
