/*
 * Shows the outcome of an avatar upload on the user-center screen. Message 0 shows the cropped
 * image from the intent and closes the progress dialog. Any other value closes it through
 * dismissAfterDelay instead. Both paths show a short toast.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.norratix.store.utils.cutting.ImageCropUtils;

class AvatarResultHandler extends Handler {
    final UserCenterActivity activity;
    Intent intent;
    AvatarResultHandler(UserCenterActivity activity, Intent intent) {
        // The no-argument Handler constructor binds to the looper of the creating thread.
        // AvatarUploadTask creates it in onPostExecute, so messages are handled on the UI thread.
        super();
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            // clear first so the image view reloads the same uri
            activity.headImage.setImageURI(null);
            activity.headImage.setImageURI(ImageCropUtils.getImageUri(intent));
            activity.progressDialog.dismiss();
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, activity.getString(R.string.avatar_updated), 0).show();
        } else {
            activity.progressDialog.dismissAfterDelay(1000);
            Toast.makeText(activity, activity.getString(R.string.avatar_update_failed), 0).show();
        }
    }
}
