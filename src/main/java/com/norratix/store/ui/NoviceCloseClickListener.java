/*
 * Finishes the novice activity when the view is clicked.
 */
package com.norratix.store.ui;

import android.view.View;

class NoviceCloseClickListener implements View.OnClickListener {
    final NoviceActicity activity;

    NoviceCloseClickListener(NoviceActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
