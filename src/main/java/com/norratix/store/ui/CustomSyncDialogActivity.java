/*
 * Registers one receiver for both actions and schedules one timeout task when created. onDestroy
 * cancels the timer and unregisters the receiver, so a late broadcast or timeout does not reach a
 * destroyed activity.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.norratix.store.R;

import java.util.Timer;

/**
 * The "sending to the watch" dialog the sync service opens while a face goes to the watch: it
 * closes when the watch reports the face received ("receive_watch"), when a scan finishes
 * ("qr_finish"), on its close button, or after a minute without an answer.
 */
public class CustomSyncDialogActivity extends Activity {

    private CustomSyncDialogReceiver receiver;
    /**
     * One Timer per dialog; cancel in onDestroy drops the pending timeout and ends the timer's
     * thread.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_sync);
        findViewById(R.id.custom_sync_close).setOnClickListener(new CustomSyncDialogCloseListener(this));
        receiver = new CustomSyncDialogReceiver(this);
        IntentFilter filter = new IntentFilter("receive_watch");
        filter.addAction("qr_finish");
        registerReceiver(receiver, filter);
        // 60000 ms is the one-minute limit.
        timer.schedule(new CustomSyncDialogTimeoutTask(this), 60000L);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
