/*
 * Click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package com.norratix.store.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ImageSelectFragment owner;

    NoOpClickListener(ImageSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
