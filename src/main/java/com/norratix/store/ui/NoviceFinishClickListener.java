/*
 * Closes the novice activity by calling finish when the view is clicked.
 */
package com.norratix.store.ui;

import android.view.View;

class NoviceFinishClickListener implements View.OnClickListener {
    final NoviceActicity activity;

    NoviceFinishClickListener(NoviceActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
