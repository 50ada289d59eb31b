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

    public com.google.android.gms.wearable.r toDataMapRequest() {
        com.google.android.gms.wearable.r dmr = com.google.android.gms.wearable.r.a(CalendarQueryService.buildEventPath(this.eventId, this.begin));
        com.google.android.gms.wearable.i dataMap = dmr.b();
        dataMap.a("data_item_uri", dmr.a().toString());
        dataMap.a("id", this.rowId);
        dataMap.a("event_id", this.eventId);
        dataMap.a("title", this.title);
        dataMap.a("begin", this.begin);
        dataMap.a("end", this.end);
        dataMap.a("all_day", this.allDay);
        dataMap.a("description", this.description);
        dataMap.a("eventLocation", this.location);
        dataMap.a("eventColor", this.color);
        dataMap.a("profile_pic", this.profilePic);
        return dmr;
    }
}
