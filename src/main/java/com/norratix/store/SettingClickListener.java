/*
 * Settings entry click handler: it clears the saved new-setting marker on every click, picks how
 * to open SettingActivity from StoreUtils.getUpdateStatus(180), and closes the drawer last, after
 * the activity has been started.
 */
package com.norratix.store;

import android.content.Intent;
import android.view.View;

import com.norratix.store.ui.SettingActivity;
import com.norratix.store.utils.StoreUtils;

class SettingClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final View view;

    /**
     * view is the view this listener hides when the status is not 1; it is fixed at construction,
     * independent of the view that was clicked.
     */
    SettingClickListener(NavigationDrawerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Clears the new-setting marker on every click. Status 1 opens settings with update=true
        // and keeps the view shown; any other status hides it.
        StoreUtils.saveNewSetting(false);
        if (StoreUtils.getUpdateStatus(180) != 1) {
            View view = this.view;
            view.setVisibility(View.GONE);
            Intent intent = new Intent(this.fragment.getActivity(), SettingActivity.class);
            this.fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(this.fragment.getActivity(), SettingActivity.class);
            intent.putExtra("update", true);
            this.fragment.startActivity(intent);
        }
        this.fragment.closeDrawer();
    }
}
