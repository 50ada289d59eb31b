/*
 * Takes the editor's face layout out of layer edit mode, then opens AddWatchItemActivity so a new
 * watch item can be picked.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.view.View;

class AddItemClickListener implements View.OnClickListener {
    final WatchFaceEditActivity activity;

    AddItemClickListener(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.faceLayout.stopEditMode();
        Intent intent = new Intent(activity, AddWatchItemActivity.class);
        activity. startActivity(intent);
    }
}
