/*
 * Handles the two sync broadcasts. One rebuilds and sends the thumbnail archive; the other sends
 * one full picture, whose picture_name extra is used as the MediaStore _ID.
 */
package com.norratix.store.e;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class ImageSyncReceiver   extends BroadcastReceiver{

    final ImageSyncService  service;

    public ImageSyncReceiver(ImageSyncService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("com.norratix.store.action.send.thumbnail")){
            File imageZipFile  =  new File(WearImageSender.getAppDir() + "image.zip");
            if (imageZipFile.exists()) {
                // Deleting the old archive makes sendThumbnails build the zip from scratch instead
                // of adding to the previous one.
                imageZipFile.delete();
            }
            service.sendThumbnails();
        }else  if(action.equals("com.norratix.sync.detail.image")){
            String imageId= intent.getStringExtra("picture_name");
            service.sendPicture(imageId);
        }
    }



}
