package com.norratix.store;

/**
 * Told by MainActivity when the start-up data from the server has been merged into AppData.
 */
public interface MainActivityListener {
    void onDataLoaded();
}
