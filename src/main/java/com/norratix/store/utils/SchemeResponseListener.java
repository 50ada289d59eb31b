/*
 * Routes the scheme lookup reply back to its SchemeHandler. An empty reply shows an error toast
 * and a JSON reply is handled; both paths then dismiss the wait dialog.
 */
package com.norratix.store.utils;

import android.widget.Toast;

import com.norratix.store.R;
import com.norratix.store.c.JsonCallback;

import org.json.JSONObject;

class SchemeResponseListener implements JsonCallback {
    final SchemeHandler owner;

    SchemeResponseListener(SchemeHandler handler) {
        owner = handler;
    }

    public void onEmpty() {
        Toast.makeText(owner.context, R.string.err_jwd, Toast.LENGTH_LONG).show();
        owner.dismissDialog();
    }

    public void onJson(JSONObject json) {
        // The reply is handled before the dialog is dismissed, so the dialog stays up while the
        // next screen starts.
        owner.handleResponse(json);
        owner.dismissDialog();
    }
}
