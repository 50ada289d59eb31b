/*
 * Confirms the name for a new watch face and starts saving it. An empty name keeps the dialog open
 * and shows a hint. Otherwise the name goes into previewPath, the dialog closes, messageDialog
 * opens and SaveWatchItemThread builds the watch.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norratix.store.R;

class RenameClickListener implements View.OnClickListener {
    final WatchFaceEditActivity activity;
    final EditText nameField;
    final AlertDialog dialog;

    RenameClickListener(WatchFaceEditActivity activity, EditText nameField, AlertDialog dialog) {
        this.activity = activity;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Because of trim, a name made only of spaces counts as empty.
        activity.previewPath = nameField.getText().toString().trim();
        if (TextUtils.isEmpty(activity.previewPath)) {
            cn.a.a.a.a.d.a(activity, activity.getString(R.string.enter_watch_name_hint));
            return;
        }

        dialog.dismiss();

        activity.messageDialog.show();
        if (activity.messageDialog.isShowing()) {

            new SaveWatchItemThread(this).start();
        }
    }
}
