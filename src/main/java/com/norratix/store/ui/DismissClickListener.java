package com.norratix.store.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final FileMangerActivity activity;

    DismissClickListener(FileMangerActivity fileMangerActivity) {
        activity = fileMangerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
