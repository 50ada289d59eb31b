/*
 * Finishes the root novice activity when the view is clicked.
 */
package com.norratix.store.ui;

import android.view.View;

class NoviceRootCloseClickListener implements View.OnClickListener {
    final NoviceWithRootActivityV2 activity;

    NoviceRootCloseClickListener(NoviceWithRootActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
