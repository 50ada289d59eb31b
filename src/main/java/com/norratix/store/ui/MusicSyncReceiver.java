/*
 * Receives broadcasts for the music list screen. "com.action.sync.music" starts a
 * MusicFileSendTask for the "path" extra on the thread pool, so several transfers can run at the
 * same time. "com.action.sync.musicrefresh" sends message 2 and reloads the list with
 * LoadMusicTask. Any other action is ignored.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

class MusicSyncReceiver extends BroadcastReceiver {
    final MusicListActivity activity;

    MusicSyncReceiver(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.action.sync.music")) {
            String filePath = intent.getStringExtra("path");
            new MusicFileSendTask(activity, filePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else if (TextUtils.equals(action, "com.action.sync.musicrefresh")) {
            activity.handler.sendEmptyMessage(2);
            new LoadMusicTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

    }
}
