/*
 * Handles the button on a notice row built by DownloadAppListAdapter, with the notice's cancel
 * mode choosing the action.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.AppData;
import com.norratix.store.DownloadActivity;
import com.norratix.store.R;
import com.norratix.store.model.DownloadHandle;

class NoticeActionClickListener implements View.OnClickListener {
    final DownloadAppListAdapter adapter;
    final DownloadHandle notice;

    NoticeActionClickListener(DownloadAppListAdapter adapter, DownloadHandle notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        // Cancel mode removes the notice titled with the updates-available string and re-queues
        // rows with status 2. Otherwise handleCompleted runs before pruneNotices so the notices it
        // adds are checked, then the list is sorted and redrawn, and the notification with
        // DownloadActivity.notifyId is cancelled.
        if (notice.isCancelMode()) {
            adapter.removeNotice(adapter.context.getString(R.string.inst__updates_available));
            adapter.retryFailed();
        } else {
            adapter.handleCompleted();
            adapter.pruneNotices();
            adapter.sortItems();
            adapter.notifyDataSetChanged();
            AppData.getInstance().getNotificationManager().cancel(DownloadActivity.notifyId);
        }
    }
}
