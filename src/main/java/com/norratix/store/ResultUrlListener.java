/*
 * Dialog button handler that reads the "result" string from the bundle, parses it as a URI and
 * opens it with an ACTION_VIEW intent from the main activity.
 */
package com.norratix.store;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

class ResultUrlListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final Bundle bundle;

    ResultUrlListener(MainActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(bundle.getString("result"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
