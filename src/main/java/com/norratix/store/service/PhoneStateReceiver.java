/*
 * On each phone broadcast, registers the service's shared callListener with TelephonyManager for
 * call state changes, so that listener can count missed calls. The incoming number is read from
 * the extras when they exist.
 */
package com.norratix.store.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver {

    final WatchSyncService service;

    public PhoneStateReceiver(WatchSyncService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Registration repeats on every broadcast, always with the same listener instance held
            // by the service.
            telephony.listen(this.service.callListener, PhoneStateListener.LISTEN_CALL_STATE);
            Bundle bundle = intent.getExtras();
            String incomingNumber = null;
            if (bundle != null) {
                incomingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            }
        }
    }
}
