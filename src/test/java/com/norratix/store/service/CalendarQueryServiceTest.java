/*
 * Checks the path from a calendar change to a watch data item under Robolectric. A read-only
 * provider is registered under the calendar authority and serves one fixed event row.
 * WatchSyncService is created so it can observe the events URI, and a change notification must
 * make it start CalendarQueryService. The test then runs that intent service by hand and looks in
 * the shared Wearable.dataItems list for the item whose path joins the event id and the begin
 * time.
 */
package com.norratix.store.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norratix.store.ReadOnlyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarQueryServiceTest {

    /**
     * BEGIN is fixed once when the class loads, so the provider's row and the expected path
     * "/calendar_event/42/" + BEGIN carry the same value. One hour ahead keeps the start in the
     * future.
     */
    static final long BEGIN = System.currentTimeMillis() + 3600 * 1000L;

    /** The phone's calendar, holding one meeting an hour from now. */
    public static class CalendarProvider extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The values follow the caller's projection order, so the test relies on the service
            // asking for these nine columns in this order. MatrixCursor ignores selection and
            // order, so every query sees this single row.
            cursor.addRow(new Object[]{1L, 42L, "Team meeting", BEGIN, BEGIN + 1800 * 1000L, 0, "Weekly", "Room 2", "-16776961"});
            return cursor;
        }
    }

    // The calendar changes: the sync service has the next day's events sent to the watch.
    @Test
    public void calendarEventReachesTheWatch() {
        Wearable.dataItems.clear();
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        Robolectric.buildService(WatchSyncService.class).create();
        // Idling the main looper lets the service's creation work, such as registering its
        // observer, finish before the change is sent.
        shadowOf(Looper.getMainLooper()).idle();

        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(CalendarContract.Events.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CalendarQueryService.class.getName(), started.getComponent().getClassName());
        // Intent-service work does not run on its own here. handleIntent runs onHandleIntent
        // synchronously, so the data items exist when the loop below reads them.
        Robolectric.buildIntentService(CalendarQueryService.class, started).create().handleIntent();

        PutDataRequest event = null;
        for (PutDataRequest item : Wearable.dataItems) {
            if (item.getPath().equals("/calendar_event/42/" + BEGIN)) event = item;
        }
        assertNotNull(event);
        assertEquals("Team meeting", event.getDataMap().get("title"));
        assertEquals("Room 2", event.getDataMap().get("eventLocation"));
    }
}
