/*
 * Turns the screen on by taking a wake lock that forces a wake-up and then releasing it at once.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {
    public static void wakeUpScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock bright = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // ACQUIRE_CAUSES_WAKEUP lights the screen on acquire, and releasing right after lets the
        // screen time out as usual. Needs the WAKE_LOCK permission.
        bright.acquire();
        bright.release();
    }
}
