/*
 * Click listener for a popup. It asks the activity to refresh its comments and then dismisses the
 * given PopupWindow, in that order.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
    final CommunityDetailActivity activity;
    final PopupWindow window;
    PopupDismissListener(CommunityDetailActivity activity, PopupWindow window){
        this.activity = activity;
        this.window = window;
    }
    @Override
    public void onClick(final View view) {
        activity.refreshComments();
        window.dismiss();
    }
}
