/*
 * Starts a refresh of the community main list, first spinning and disabling the static refresh
 * button.
 */
package com.norratix.store.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CommunityMainActivity activity;

    RefreshClickListener(CommunityMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommunityMainActivity.refreshButton.startAnimation(this.activity.refreshAnimation);
        // Disabled against repeat taps; MainLoadCallback.onEmpty turns it back on.
        CommunityMainActivity.refreshButton.setEnabled(false);
        this.activity.refresh();
    }
}
