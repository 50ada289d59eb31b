/*
 * Simulates the watch putting step data and follows it through WatchService to the confirmation
 * item the service puts back. Wearable.watchPuts leads to a started-service intent, which the test
 * runs with startCommand. The work then finishes off the test's thread, so the test polls the
 * shared dataItems list while idling the main looper.
 */
package com.norratix.store.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norratix.store.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WatchServiceTest {

    private static PutDataRequest confirmation() {
        // Iteration is synchronized on the list because the service may add items from another
        // thread while this loop runs.
        synchronized (Wearable.dataItems) {
            for (PutDataRequest item : Wearable.dataItems) {
                if ("/health_post_step_path".equals(item.getPath())) return item;
            }
        }
        return null;
    }

    // The watch puts its step counts; the service the app registers for the watch's data posts
    // them to the user's record on the server and, once stored, tells the watch which went up.
    @Test
    public void watchStepsArePostedAndConfirmed() throws Exception {
        Wearable.dataItems.clear();
        // The user id must be stored first, because the steps are posted to that user's record.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        String steps = "[{\"date\":\"2026-12-15\",\"steps\":4200}]";
        Wearable.watchPuts(RuntimeEnvironment.getApplication(), "/health_step", steps);
        Intent fromWatch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WatchService.class.getName(), fromWatch.getComponent().getClassName());
        Robolectric.buildService(WatchService.class, fromWatch).create().startCommand(0, 1);

        // Polls for up to 15 seconds in 50 ms steps, running main-looper callbacks on each step so
        // the service's callbacks can complete.
        long end = System.currentTimeMillis() + 15000;
        while (confirmation() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Comparing through JSONArray.toString normalizes the formatting, so the confirmation must
        // carry exactly the posted entries.
        assertEquals(new org.json.JSONArray(steps).toString(), confirmation().getDataMap().get("key_health_post_step"));
    }
}
