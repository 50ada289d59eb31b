/*
 * Shows a screen that slides in from the bottom and hosts a WatchItemTypeFragment in the
 * add_item_menu container. The close button and the back key both end it with the same slide
 * animation.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.os.Bundle;
import android.view.View;

public class AddWatchItemActivity extends DownloadBaseActivity
    implements android.view.View.OnClickListener
{

    WatchItemTypeFragment typeFragment;

    public AddWatchItemActivity()
    {
        typeFragment = null;
    }

    /**
     * Creates and commits the fragment only while typeFragment is null, so a repeated call does
     * not place a second fragment in the container. The value 12 goes to newInstance unchanged.
     */
    public void registerConnectivityReceiver()
    {
        View view = findViewById(R.id.add_item_menu);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (typeFragment == null)
        {
            typeFragment = WatchItemTypeFragment.newInstance(12);
            transaction.replace(view.getId(), typeFragment);
            transaction.commit();
        }
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * Only the close button registers this listener in onCreate, so any click here closes the
     * screen.
     */
    public void onClick(View view)
    {
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_watch_item);
        findViewById(R.id.add_item_close).setOnClickListener(this);
        registerConnectivityReceiver();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    protected void onResume()
    {
        super.onResume();
    }
}
