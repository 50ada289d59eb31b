/*
 * A Handler tied to an ApkDownloader that passes every message straight to the base Handler.
 */
package com.norratix.store.utils;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final ApkDownloader owner;

    ProgressHandler(ApkDownloader apkDownloader) {
            this.owner = apkDownloader;
        }
        @Override
       public void handleMessage(Message msg){
            super.handleMessage( msg);
        }


    }
