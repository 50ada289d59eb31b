/*
 * Handles taps in the file list. The tapped entry's name is resolved against the current
 * directory. The go-parent entry moves up one level, and any other entry is opened through
 * openDirectory.
 */
package com.norratix.store.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.norratix.store.R;
import com.norratix.store.model.AppEntry;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {

    final FileMangerActivity activity;

    FileItemClickListener(FileMangerActivity fileMangerActivity) {
        activity = fileMangerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = ((AppEntry) activity.entries.get(position)).getName();
        File file = new File(activity.currentDir.getAbsolutePath(), name);
        // An entry with an empty name does nothing; the File built above is dropped.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The parent entry is recognised by matching the localized go_parent string.
        if (name.equals(activity.getString(R.string.go_parent))) {
            activity.goToParent();
        } else {
            if (file != null)
                FileMangerActivity.openDirectory(activity, file);
        }
    }

}
