/*
 * Dialog button listener that opens the address stored under "result" in the given bundle with an
 * ACTION_VIEW intent, letting the system pick an app.
 */
package com.norratix.store.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

class CommunitySearchLinkListener implements DialogInterface.OnClickListener
{
    CommunitySearchLinkListener(CommunitySearchActivity activity, Bundle bundle)
    {
        this.activity = activity;
        this.bundle = bundle;

    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // The bundle must hold a "result" string; startActivity throws ActivityNotFoundException
        // when no installed app handles the address.
        Uri uri = Uri.parse(bundle.getString("result"));

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    final CommunitySearchActivity activity;
    final Bundle bundle;
}
