/*
 * Shows an about screen. onCreate inflates the layout, sets up the toolbar with a back indicator,
 * attaches click listeners to four link rows and the website row, and fills in the app version.
 * Both setup steps look views up by id, so they must run after setContentView.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

public class AboutUsActivity extends DownloadNotificationActivity
{

    /**
     * Makes the toolbar the action bar, gives it a white title, and shows a back arrow as the
     * home-as-up indicator.
     */
    private void registerNetworkReceiver()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.title_about_us));
        toolbar.setTitleTextColor(getResources().getColor(R.color.title_white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    private void setupListeners()
    {
        findViewById(R.id.about_weibo_page).setOnClickListener(new AboutUsActivityLinkListener(this));
        findViewById(R.id.about_weibo_follow).setOnClickListener(new WeiboClickListener(this));
        findViewById(R.id.about_qq_group).setOnClickListener(new AboutUsClickListener(this));
        findViewById(R.id.about_forum).setOnClickListener(new AboutUsLinkListener(this));
        TextView textview = (TextView)findViewById(R.id.about_version);
        try
        {
            // The text is the version prefix string followed by the package's versionName, so a
            // versionName of "3.0" shows as the prefix plus "3.0". If the package lookup throws,
            // the stack trace is printed and the view keeps the text from its layout.
            String s = (new StringBuilder()).append(getString(R.string.version_prefix)).append(getPackageManager().getPackageInfo(getPackageName(), 0).versionName).toString();
            if (s != null)
            {
                textview.setText(s);
            }
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        textview = (TextView)findViewById(R.id.about_website);
        textview.setOnClickListener(new AboutUsWebsiteListener(this));
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);
        registerNetworkReceiver();
        setupListeners();
    }

    /**
     * Finishes the activity for one fixed item id, then passes every item on to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch (menuitem.getItemId())
        {
        case 16908332: 
            finish();
            break;
        }
        return super.onOptionsItemSelected(menuitem);
    }
}
