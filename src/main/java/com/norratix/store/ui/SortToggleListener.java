/*
 * Flips the comment sort between mode 0 and mode 1 and sets the label text to match. It then
 * clears shared paging state, dismisses the popup and reloads the comments.
 */
package com.norratix.store.ui;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.AppData;

class SortToggleListener implements View.OnClickListener {

    final CommunityDetailActivity activity;
    final TextView sortText;
    final PopupWindow popupWindow;

    SortToggleListener(CommunityDetailActivity activity, TextView sortText, PopupWindow popupWindow){
        this.activity = activity;
        this.sortText = sortText;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(final View view) {
        // These resets come before reloadComments, so the reload runs with AppData's pendingTasks
        // list empty and hasMoreComments false.
        AppData.getInstance().pendingTasks.clear();
        activity.hasMoreComments = false;
        if(activity.sortMode == 0) {
            activity.sortMode = 1;
            sortText.setText("正序查看");
        }else {
            activity.sortMode = 0;
            sortText.setText("倒序查看");
        }
        popupWindow.dismiss();
        activity.reloadComments();
    }
}
