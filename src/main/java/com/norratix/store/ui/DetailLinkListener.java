/*
 * Dialog button listener that opens the bundle's "result" string as a URI through an ACTION_VIEW
 * intent started from DetailActivity.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

class DetailLinkListener implements DialogInterface.OnClickListener
{
    DetailLinkListener(DetailActivity activity ,Bundle bundle)
    {
        this.activity = activity;
        this.bundle = bundle;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The bundle must carry "result"; the intent goes to whichever app handles the address.
        Uri uri = Uri.parse(bundle.getString("result"));
        Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(i2);
    }

    final DetailActivity activity;
    final Bundle bundle;
}
