/*
 * Broadcast receiver that closes the sync dialog activity: on "receive_watch" it reports success
 * and finishes, on "qr_finish" it just finishes, both with the bottom slide animation; other
 * actions are ignored.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import com.norratix.store.R;
import com.norratix.store.utils.WatchFaceFileUtils;

class CustomSyncDialogReceiver extends BroadcastReceiver
{
    CustomSyncDialogReceiver(CustomSyncDialogActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public void onReceive(Context context, Intent intent){
        String key = intent.getAction();

        if("receive_watch".equals(key)){
            String faceId = intent.getStringExtra("faceId");
            // The stored zip file is removed after a transfer only for this one faceId; other ids
            // keep theirs.
            if("10000001".equals(faceId)){
                File zipFile = new File(WatchFaceFileUtils.getZipPath(faceId));
                if(zipFile.exists()){
                    zipFile.delete();
                }
            }
            String success = activity.getString(R.string.upload_success);
            // The upload_success text is formatted with an empty argument, so its placeholder is
            // filled with nothing.
            success = String.format(success, "");
            cn.a.a.a.a.d.a(activity, success);
            activity.finish();
            activity.overridePendingTransition(R.anim.dialog_enter_from_bottom, R.anim.dialog_exit_to_bottom);
        }else if("qr_finish".equals(key)){
            activity.finish();
            activity.overridePendingTransition(R.anim.dialog_enter_from_bottom, R.anim.dialog_exit_to_bottom);
        }


    }

    final CustomSyncDialogActivity activity;
}
