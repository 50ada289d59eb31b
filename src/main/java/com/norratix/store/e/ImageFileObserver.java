/*
 * Forwards changes in the watched directory to the wearable. A modified file is sent as an image
 * and a deleted file as a removal command, using the owning service's sender and client.
 */
package com.norratix.store.e;

import android.os.FileObserver;

class ImageFileObserver  extends FileObserver {

    final ImageSyncService service;

    public ImageFileObserver(ImageSyncService service,String dir) {
        super(dir);
        this.service = service;
    }

    @Override
    public void onEvent(int event, String path) {
        // Masking with ALL_EVENTS drops flag bits, so flagged events still match MODIFY or DELETE.
        int regularEvent = event&FileObserver.ALL_EVENTS;
        switch(regularEvent){

            case MODIFY:
                service.sender.sendModifyCommand(service.googleApiClient,  service.storageDir+path);
                break;
            case DELETE:
                service.sender.sendDeleteCommand(service.googleApiClient, service.storageDir + path);
                break;
            default:
        }
    }
}
