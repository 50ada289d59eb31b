/*
 * Button listener that passes its fixed file to the activity's runFileAction with the compress
 * action.
 */
package com.norratix.store.ui;

import android.view.View;

import java.io.File;

class CompressClickListener implements View.OnClickListener {

    final FileMangerActivity activity;
    final File file;

    CompressClickListener(FileMangerActivity fileMangerActivity, File f) {
        activity = fileMangerActivity;
        file = f;
    }

    @Override
    public void onClick(View v) {
        FileMangerActivity.runFileAction(activity, file, "compress");
    }

}
