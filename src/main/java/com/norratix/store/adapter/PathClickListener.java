/*
 * On click, records a successful location save, stores the path string as the city, broadcasts it
 * through the CityListAdapter's activity and finishes that activity; no item is marked selected.
 */
package com.norratix.store.adapter;

import android.view.View;

import com.norratix.store.utils.StoreUtils;

class PathClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final String path;

    PathClickListener(CityListAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        StoreUtils.saveLocationSuccess(true);
        StoreUtils.saveCity(path);
        StoreUtils.broadcastLocationChange(adapter.activity, path);
        adapter.activity.finish();
    }
}
