/*
 * Completion callback for each chunk put by MusicSendTask. It raises the task's ackReceived flag
 * on any result, so the batch loop can send its next chunk.
 */
package com.norratix.store.ui;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class MusicSendAckListener implements ResultCallback<DataApi.DataItemResult> {
    final MusicSendTask task;

    MusicSendAckListener(MusicSendTask task) {
        this.task = task;
    }

    @Override
    public void onResult(DataApi.DataItemResult result) {
        task.ackReceived = true;
    }
}
