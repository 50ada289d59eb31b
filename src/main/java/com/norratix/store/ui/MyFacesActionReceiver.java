/*
 * Routes four watch-face broadcasts into MyFacesFragment, reading the face's id from the "faceId"
 * extra. Delete asks for confirmation first, and download fetches the face's zip asynchronously
 * and hands the reply to a FaceDownloadCallback. Upload shows the fragment's loading dialog, and
 * the notify action refreshes the list adapter.
 */
package com.norratix.store.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.CommonParams;
import com.norratix.store.model.FaceInfo;

final class MyFacesActionReceiver extends BroadcastReceiver {
    final MyFacesFragment fragment;

    public MyFacesActionReceiver(MyFacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        final String faceId = intent.getStringExtra("faceId");
        if (action.equals("com.action.diy.watch.face.delete")) {
            // Nothing is deleted yet; the faceId travels with the confirmation dialog.
            fragment.showConfirmDialog(fragment.getString(R.string.delete_tips_title),
                    fragment.getString(R.string.delete_tips_message), faceId);
        } else if (action.equals("com.action.diy.watch.face.download.zip")) {
            final FaceInfo faceInfo = fragment.findFaceById(faceId);
            // The referer query is appended with a bare "?", so the zip URL is expected to carry
            // no query of its own.
            String url = faceInfo.getZipUrl() + "?" + CommonParams.getRefererParams(fragment.i(), "store_facer");
            ApiRequests.sendAsync(url, new FaceDownloadCallback(this,faceId,context,faceInfo));
        } else if (action.equals("com.action.diy.watch.face.upload")) {
            fragment.showLoadingDialog(fragment.getString(R.string.upload_tips));
            fragment.loadingDialog.show();
        }else if(action.equals("com.action.face.download.zip.notify")){
            // Only redraws the rows; the faces list itself is not changed here.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
