/*
 * On click, marks its ValueItem selected, saves the item's name as the city, broadcasts the change
 * through the adapter's activity and records a successful location save. The activity is finished
 * last, after the saves and the broadcast.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.model.ValueItem;
import com.norratix.store.utils.StoreUtils;

class LocationClickListener implements View.OnClickListener {
    final LocationAdapter adapter;
    final ValueItem item;

    LocationClickListener(LocationAdapter adapter, ValueItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setSelected(true);
        StoreUtils.saveCity(item.getName());
        StoreUtils.broadcastLocationChange(adapter.activity, item.getName());
        StoreUtils.saveLocationSuccess(true);
        adapter.activity.finish();
    }
}
