package com.norratix.store.ui;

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
     * The fragment is added only while typeFragment is null, so repeated calls never stack a
     * second copy. The transaction is opened even when nothing is added.
     */
    public void registerConnectivityReceiver()
    {
        View view = findViewById(2131427448);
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
        overridePendingTransition(2130968588, 2130968592);
    }

    /**
     * Any click registered here closes the screen with the same transition pair used on back.
     */
    public void onClick(View view)
    {
        finish();
        overridePendingTransition(2130968588, 2130968592);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(2130903065);
        findViewById(2131427447).setOnClickListener(this);
        registerConnectivityReceiver();
        // The same transition resource pair is applied on create, back and click.
        overridePendingTransition(2130968588, 2130968592);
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
