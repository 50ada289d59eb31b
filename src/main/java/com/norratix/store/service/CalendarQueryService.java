/*
 * Handles each start on the IntentService's worker thread: queries the calendar instances from now
 * to 24 hours ahead, copies each row into a CalendarEventData and puts it as a data item through
 * the Wearable data API, then closes the cursor and disconnects the client.
 */
package com.norratix.store.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;

/**
 * Sends the calendar's events of the next day to the watch, one data item per event instance
 * (CalendarEventData), whenever the calendar changes (SyncContentObserver starts it).
 */
public class CalendarQueryService extends IntentService {

    /**
     * The column order here is the index order the loop reads, 0 to 8; moving a column means
     * changing its get call.
     */
    static final String[] PROJECTION = {CalendarContract.Instances._ID, CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END,
            CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.DISPLAY_COLOR};

    public CalendarQueryService() {
        super("CalendarQueryService");
    }

    /** The data item path of one instance of an event: an event that repeats has one per start. */
    static String buildEventPath(long eventId, long begin) {
        // Event 42 starting at 1000 ms gives /calendar_event/42/1000, so each start of a repeating
        // event gets its own item.
        return "/calendar_event/" + eventId + "/" + begin;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long now = System.currentTimeMillis();
        // The window is 24 * 3600 * 1000 = 86,400,000 ms, one day from now.
        Cursor cursor = CalendarContract.Instances.query(getContentResolver(), PROJECTION, now, now + 24 * 3600 * 1000L);
        // With no cursor nothing is sent and no client is created.
        if (cursor == null) {
            return;
        }
        com.google.android.gms.common.api.GoogleApiClient client = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.wearable.Wearable.API).build();
        client.connect();
        while (cursor.moveToNext()) {
            CalendarEventData event = new CalendarEventData();
            event.rowId = cursor.getLong(0);
            event.eventId = cursor.getLong(1);
            event.title = cursor.getString(2);
            event.begin = cursor.getLong(3);
            event.end = cursor.getLong(4);
            // ALL_DAY is stored as 0 or 1, so any nonzero value counts as all day.
            event.allDay = cursor.getInt(5) != 0;
            event.description = cursor.getString(6);
            event.location = cursor.getString(7);
            event.color = cursor.getString(8);
            // Data items are keyed by path, so an instance sent again replaces its earlier item
            // instead of adding one.
            com.google.android.gms.wearable.Wearable.DataApi.putDataItem(client, event.toDataMapRequest().asPutDataRequest());
        }
        cursor.close();
        client.disconnect();
    }
}
