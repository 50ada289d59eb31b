/*
 * Carries out a confirmed delete of one face. The confirmation closes and a loading dialog with
 * the delete text appears. The face then goes either to the fragment's server delete, with the
 * stored user id, or straight to its local delete, depending on isVisible.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.view.View;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.WatchFaceFileUtils;

final class MyFacesDeleteConfirmListener implements View.OnClickListener {
    final MyFacesFragment myFacesFragment;
    final AlertDialog confirmDialog;
    final String faceId;

    public MyFacesDeleteConfirmListener(MyFacesFragment myFacesFragment, AlertDialog confirmDialog, String faceId) {
        this.myFacesFragment = myFacesFragment;
        this.confirmDialog = confirmDialog;
        this.faceId = faceId;
    }

    @Override
    public void onClick(View view) {
        confirmDialog.dismiss();
        myFacesFragment.showLoadingDialog(myFacesFragment.getString(R.string.delete_tips));
        myFacesFragment.loadingDialog.show();
        // Only the id is kept by the listener, so the face is looked up in the fragment's current
        // list at click time.
        FaceInfo faceInfo = myFacesFragment.findFaceById(faceId);
        if (faceInfo.isVisible()) {
            //删除前从线上同步删除数据
            String userId = PrefUtils.getString(myFacesFragment.i(), "userid", "");
            myFacesFragment.deleteFaceOnServer(userId, faceId);
        } else {
            //更新UI
            myFacesFragment.deleteFace(faceId);
        }
        //删除本地文件
        if (WatchFaceFileUtils.hasZip(faceId)){
            // The zip is removed in both branches, after the list update has been started, and
            // only when one exists for this id.
            WatchFaceFileUtils.deleteWatchFile(faceId);
        }
    }
}
