/*
 * Applies the outcome of an avatar upload to the activity. Message 0 shows the new cropped image,
 * dismisses the progress dialog, broadcasts the photo update and reports success. Any other what
 * value delays the dialog's dismissal and reports failure. HeadPicUploadTask creates and signals
 * it.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.cutting.ImageCropUtils;

class AvatarUpdateHandler extends Handler{
    final UserCenterDetailActivity activity;

    Intent resultIntent;

    AvatarUpdateHandler(UserCenterDetailActivity activity, Intent resultIntent) {
        this.activity = activity;
        this.resultIntent = resultIntent;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // Clearing the URI first makes ImageView reload even when the cropped image keeps the
            // same URI, since ImageView ignores a URI equal to its current one.
            activity.headImage.setImageURI(null);
            activity.headImage.setImageURI(ImageCropUtils.getCroppedImageUri(resultIntent));

            activity.progressDialog.dismiss();

            // 发送头像更新的广播
            StoreUtils.broadcastUploadPhoto(activity.context);
            Toast.makeText(activity, activity.getString(R.string.update_avatar_success), Toast.LENGTH_SHORT).show();
        } else {
            activity.progressDialog.dismissAfterDelay(1000);
            Toast.makeText(activity, activity.getString(R.string.update_avatar_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
