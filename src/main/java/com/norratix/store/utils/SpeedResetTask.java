/*
 * Timer task that zeroes the downloader's bytesSinceTick on each run, so the counter holds only
 * the bytes since the last tick.
 */
package com.norratix.store.utils;

import java.util.TimerTask;

class SpeedResetTask extends TimerTask{
        final ApkDownloader owner;

        SpeedResetTask(ApkDownloader apkDownloader) {
            this.owner = apkDownloader;
        }

        @Override
        public void run() {
            owner.bytesSinceTick = 0;
        }
}
