/*
 * Confirm handler for the copy dialog. It copies sourcePath into targetDir under the selected
 * file's name, then opens targetDir in the activity.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;

import com.norratix.store.utils.FileUtils2;

import java.io.File;

class CopyConfirmListener implements DialogInterface.OnClickListener {

    final FileMangerActivity activity;

    CopyConfirmListener(FileMangerActivity fileMangerActivity) {
        activity = fileMangerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            FileUtils2.copyFile(new File(activity.sourcePath), new File(activity.targetDir + "/" + activity.selectedFile.getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the copy threw, because the exception is only printed, so the listing is
        // refreshed either way.
        FileMangerActivity.openDirectory(activity, new File(activity.targetDir));
    }
}
