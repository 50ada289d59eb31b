/*
 * Completion callback for a single chunk put by MusicFileSendTask. It sets the task's ackReceived
 * flag whether the put succeeded or failed, which lets the send loop release the next chunk.
 */
package com.norratix.store.ui;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class MusicFileSendAckListener implements ResultCallback<DataApi.DataItemResult> {
    final MusicFileSendTask task;

    MusicFileSendAckListener(MusicFileSendTask task) {
        this.task = task;
    }

    @Override
    public void onResult(DataApi.DataItemResult result) {
        task.ackReceived = true;
    }
}
