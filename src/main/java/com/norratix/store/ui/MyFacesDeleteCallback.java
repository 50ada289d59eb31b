/*
 * Handles the server reply to deleting one face. On code 0 it removes any downloaded zip for that
 * id and drops the face from the fragment's list and adapter. In either outcome it then shows the
 * server's message and closes the loading dialog.
 */
package com.norratix.store.ui;

import android.util.Log;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.WatchFaceFileUtils;

import org.json.JSONObject;

final class MyFacesDeleteCallback implements JsonCallback {
    final MyFacesFragment myFacesFragment;
    final String faceId;

    public MyFacesDeleteCallback(MyFacesFragment myFacesFragment, String faceId) {
        this.myFacesFragment = myFacesFragment;
        this.faceId = faceId;
    }

    @Override
    public void onEmpty() {
        // An empty reply counts as a failure: the fixed failure text is shown and the list is left
        // as it was.
        cn.a.a.a.a.d.a(myFacesFragment.i(),myFacesFragment.getString(R.string.delete_face_failed));
        myFacesFragment.loadingDialog.dismiss();
    }

    @Override
    public void onJson(JSONObject json) {
        if(json == null){
            return;
        }
        Log.e("",json.toString());
        int code = json.optInt("code");
        String message = json.optString("message");
        if(code == 0){
            // The zip is deleted only if present, so a face that was never downloaded is still
            // removed from the list.
            if(WatchFaceFileUtils.hasZip(faceId)){
                WatchFaceFileUtils.deleteWatchFile(faceId);
            }
            FaceInfo faceInfo = myFacesFragment.findFaceById(faceId);
            // The face is removed from faces before notifyDataSetChanged so the adapter redraws
            // from the updated data.
            myFacesFragment.faces.remove(faceInfo);
            myFacesFragment.adapter.notifyDataSetChanged();
        }
        // Shown for success and failure alike, so the user sees the server's own text.
        cn.a.a.a.a.d.a(myFacesFragment.i(),message);
        myFacesFragment.loadingDialog.dismiss();
    }
}
