/*
 * Main-thread handler that applies scan progress to the music activity by message code. Code 2
 * dismisses the sync dialog, 3 refreshes the adapter, and 4 shows the dialog with the current song
 * name followed by the scanning text. Other codes are ignored.
 */
package com.norratix.store.ui;

import android.os.Handler;
import android.os.Message;

import com.norratix.store.R;

class MusicListHandler extends Handler {
    final MusicListActivity activity;

    MusicListHandler(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.syncDialog.dismiss();
                break;
            case 3:
                activity.adapter.notifyDataSetChanged();
                break;
            case 4:
                activity.dialogMessage.setText(activity.currentMusicName
                        + activity.context.getString(R.string.mScanning));
                activity.syncDialog.show();
                break;

            default:
                break;
        }
    }
}
