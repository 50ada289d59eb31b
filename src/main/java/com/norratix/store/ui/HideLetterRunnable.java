/*
 * Hides the music list's letter overlay; LetterTouchListener posts it 100 ms after a side-bar
 * touch ends.
 */
package com.norratix.store.ui;

import android.view.View;

class HideLetterRunnable implements Runnable {
    final LetterTouchListener parent;

    HideLetterRunnable(LetterTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.sideLetterView.setVisibility(View.GONE);
    }
}
