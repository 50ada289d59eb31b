/*
 * Counts missed calls and pushes the count to the watch. Each new call state is compared with the
 * static WatchSyncService.lastCallState, which is shared by all listener instances, so transitions
 * must arrive in order.
 */
package com.norratix.store.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norratix.store.AppContext;

public class CallStateListener extends PhoneStateListener {
    final WatchSyncService service;
    private Context context;

    public CallStateListener(WatchSyncService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        // ringing followed by idle counts as an unanswered call
        if (WatchSyncService.lastCallState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_IDLE) {
            // The counter lives in the AppContext singleton, so it persists across listeners. The
            // incremented value is read back and sent through sendUnreadCallCount.
            AppContext.getInstance().setUnreadCallCount(AppContext.getInstance().getUnreadCallCount() + 1);
            this.service.sendUnreadCallCount(AppContext.getInstance().getUnreadCallCount());
        }

        // The state is recorded only after the check; recording it first would make the
        // ringing-to-idle test never match.
        WatchSyncService.lastCallState = state;
    }

}
