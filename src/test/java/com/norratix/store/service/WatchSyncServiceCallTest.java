/*
 * Tests how WatchSyncService turns call-state changes into a missed-call item for the watch. setUp
 * creates the service, sends a phone-state broadcast so it starts listening, and keeps the shadow
 * telephony manager. Through that shadow, each test plays a sequence of call states. A ringing
 * call that returns to idle without going off-hook counts as missed, and the item carries the
 * unread call count from AppContext.
 */
package com.norratix.store.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WatchSyncServiceCallTest {

    private ShadowTelephonyManager phone;

    @Before
    public void setUp() {
        Wearable.dataItems.clear();
        Robolectric.buildService(WatchSyncService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        Context app = RuntimeEnvironment.getApplication();
        phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The phone's state broadcast makes the service listen to the call state.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // The broadcast is delivered on the main looper, so idling is needed before the listener
        // exists and the tests' state changes can reach it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the last item with the missed-call path, or null when there is none, so a test can
     * assert absence.
     */
    private static PutDataRequest missedCallItem() {
        PutDataRequest found = null;
        for (PutDataRequest item : Wearable.dataItems) {
            if ("/missed_call".equals(item.getPath())) found = item;
        }
        return found;
    }

    // A call that rings and stops unanswered reaches the watch as one more missed call.
    @Test
    public void unansweredCallReachesTheWatch() {
        // The count is read before the call because the item's value is checked against that count
        // plus one; for example, 3 before gives "4".
        int before = com.norratix.store.AppContext.getInstance().getUnreadCallCount();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550101");
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(before + 1), missedCallItem().getDataMap().get("key_missed_call"));
    }

    // A call that was answered is no missed call.
    @Test
    public void answeredCallIsNoMissedCall() {
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550101");
        // Going off-hook between ringing and idle marks the call answered, so the idle state after
        // it must put no item.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5550101");
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(missedCallItem());
    }
}
