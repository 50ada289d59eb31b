/*
 * Click handler that hides the bottom panel of the detail screen if it is visible; a hidden panel
 * is left as it is.
 */
package com.norratix.store.ui;

import android.view.View;

class PanelHideClickListener implements View.OnClickListener {
    final CommunityDetailActivity activity;

    PanelHideClickListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.bottomPanel.getVisibility() == 0) {
            this.activity.bottomPanel.setVisibility(View.GONE);
        }
    }
}
