/*
 * Holds one calendar event instance and turns it into a Wearable data item. The item's path comes
 * from CalendarQueryService.buildEventPath, which takes both the event id and the begin time.
 * Every field is copied into the DataMap under fixed string keys.
 */
package com.norratix.store.service;

import com.google.android.gms.wearable.Asset;

public class CalendarEventData {
    public long rowId;
    public long eventId;
    public String title;
    public long begin;
    public long end;
    public boolean allDay;
    public String description;
    public String location;
    public String color;
    public Asset profilePic;

    public com.google.android.gms.wearable.PutDataMapRequest toDataMapRequest() {
        // The path is fixed when the request is created, so changing eventId or begin afterwards
        // does not move an existing request.
        com.google.android.gms.wearable.PutDataMapRequest dmr = com.google.android.gms.wearable.PutDataMapRequest.create(CalendarQueryService.buildEventPath(this.eventId, this.begin));
        com.google.android.gms.wearable.DataMap dataMap = dmr.getDataMap();
        // The item's own URI is read from the request before it is sent and stored alongside the
        // event fields.
        dataMap.putString("data_item_uri", dmr.getUri().toString());
        dataMap.putLong("id", this.rowId);
        dataMap.putLong("event_id", this.eventId);
        dataMap.putString("title", this.title);
        dataMap.putLong("begin", this.begin);
        dataMap.putLong("end", this.end);
        dataMap.putBoolean("all_day", this.allDay);
        dataMap.putString("description", this.description);
        dataMap.putString("eventLocation", this.location);
        dataMap.putString("eventColor", this.color);
        dataMap.putAsset("profile_pic", this.profilePic);
        return dmr;
    }
}
