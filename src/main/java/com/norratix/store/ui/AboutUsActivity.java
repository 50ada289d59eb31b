package com.norratix.store.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class AboutUsActivity extends DownloadNotificationActivity
{

    /**
     * Sets up the toolbar from layout resources; it must run after setContentView, or findViewById
     * returns null.
     */
    private void registerNetworkReceiver()
    {
        Toolbar toolbar = (Toolbar)findViewById(2131427508);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(2131623958));
        toolbar.setTitleTextColor(getResources().getColor(2131361917));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2130837850);
    }

    private void setupListeners()
    {
        findViewById(2131427442).setOnClickListener(new AboutUsActivityLinkListener(this));
        findViewById(2131427443).setOnClickListener(new WeiboClickListener(this));
        findViewById(2131427444).setOnClickListener(new AboutUsClickListener(this));
        findViewById(2131427445).setOnClickListener(new AboutUsLinkListener(this));
        TextView textview = (TextView)findViewById(2131427438);
        try
        {
            // The label is a fixed prefix followed by versionName. If the package lookup throws,
            // the label keeps its layout text.
            String s = (new StringBuilder()).append(getString(2131624652)).append(getPackageManager().getPackageInfo(getPackageName(), 0).versionName).toString();
            if (s != null)
            {
                textview.setText(s);
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        textview = (TextView)findViewById(2131427440);
        textview.setOnClickListener(new AboutUsWebsiteListener(this));
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The layout must be set before either helper looks up views.
        setContentView(2130903064);
        registerNetworkReceiver();
        setupListeners();
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch (menuitem.getItemId())
        {
        // 16908332 is android.R.id.home, the Up button. It closes the screen, and the base handler
        // still runs afterwards.
        case 16908332: 
            finish();
            break;
        }
        return super.onOptionsItemSelected(menuitem);
    }
}
