/*
 * Drawer click handler that asks the fragment's callbacks to refresh the view and then shows a
 * short text_reload_data toast using the fragment's appContext.
 */
package com.norratix.store;

import android.view.View;
import android.widget.Toast;

class RefreshClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    RefreshClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.callbacks.refreshView();
        Toast.makeText(this.fragment.appContext, this.fragment.appContext.getString(R.string.text_reload_data), 0).show();
    }
}
