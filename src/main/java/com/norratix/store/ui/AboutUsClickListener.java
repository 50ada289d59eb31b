/*
 * Click handler on the about screen that passes a fixed key string to StoreUtils.openQqQrLink,
 * with the activity as context.
 */
package com.norratix.store.ui;

import android.view.View;

import com.norratix.store.utils.StoreUtils;

class AboutUsClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StoreUtils.openQqQrLink(this.activity, "NyWXniHHkfHFHfazWblhO0D-1NpGMUCN");
    }
}
