/*
 * Checks that AppUrls builds request addresses with one device id. Two different URL builders must
 * give the same value, under the query names "uniqueId" and "uuid", and it must match the value
 * stored under "uniqueId" in default shared preferences.
 */
package com.norratix.store.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UniqueIdTest {

    // The device id in request addresses is made once, kept under "uniqueId", and the same in
    // every request.
    @Test
    public void requestsCarryOneKeptUniqueId() {
        Context context = RuntimeEnvironment.getApplication();
        String first = Uri.parse(AppUrls.getAppDetailUrl(context, 5)).getQueryParameter("uniqueId");
        // Using a second builder with another parameter name shows that the id is read back, not
        // made anew for each request.
        String second = Uri.parse(AppUrls.getLightHomeDataUrl(context, 10)).getQueryParameter("uuid");
        assertNotNull(first);
        assertTrue(first.length() > 0);
        assertEquals(first, second);
        // This holds only if the first call stored the id it made.
        assertEquals(first, PreferenceManager.getDefaultSharedPreferences(context).getString("uniqueId", null));
    }
}
