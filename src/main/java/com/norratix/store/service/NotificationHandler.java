/*
 * Handles messages for NotificationMonitor. While the monitor is not connected, it reschedules
 * message 0 every 5 seconds; once it is connected, nothing further happens.
 */
package com.norratix.store.service;

import android.os.Handler;
import android.os.Message;

class NotificationHandler extends Handler {
    final NotificationMonitor monitor;

    NotificationHandler(NotificationMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.monitor.connected) {

        } else {
            //重新连接未响应
            this.monitor.handler.removeMessages(0);
            this.monitor.handler.sendEmptyMessageDelayed(0, 5000L);
        }
    }
}
