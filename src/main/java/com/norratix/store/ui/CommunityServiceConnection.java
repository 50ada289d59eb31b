/*
 * Keeps CommunityDetailActivity.service in step with a bound service. It is set from the
 * ServiceBinder when the connection comes up and cleared to null when it drops, so code using the
 * field must allow for null.
 */
package com.norratix.store.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norratix.store.utils.signalR.ServiceBinder;

class CommunityServiceConnection implements ServiceConnection {

    final CommunityDetailActivity activity;

    CommunityServiceConnection(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ServiceBinder binder = (ServiceBinder) service;
        activity.service = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.service = null;
    }
}
