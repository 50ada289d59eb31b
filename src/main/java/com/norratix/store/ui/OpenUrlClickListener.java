/*
 * Dialog button handler on the search screen that parses the bundle's result string as a URI and
 * opens it with ACTION_VIEW, leaving the system to choose an app for it. The button that was
 * pressed is not checked.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

class OpenUrlClickListener implements DialogInterface.OnClickListener {

    final Bundle bundle;
    final SearchActivity activity;

    OpenUrlClickListener(SearchActivity searchActivity, Bundle b) {
        activity = searchActivity;
        bundle = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(bundle.getString("result"));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }
}
