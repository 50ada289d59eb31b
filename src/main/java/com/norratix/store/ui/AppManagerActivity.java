/*
 * Shows the user's apps in three tabs, each backed by a DownloadAppFragment of list type 201, 202
 * or 203. onCreate sets up the toolbar, tab strip and pager, starts a JSON request for the app
 * list through MyAppLoadCallback, and registers a receiver for status and package-added
 * broadcasts; onDestroy unregisters that receiver. parseData turns a reply into AppInfo objects
 * and records each one in the shared task list, and refreshList rebuilds the pages.
 * setTopCheckState shows a sync menu item only for page index 2, and that item broadcasts a sync
 * request.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.norratix.store.AppData;
import com.norratix.store.DownloadActivity;
import com.norratix.store.adapter.AppManagerPagerAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.InstalledApp;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.widgets.common.PagerSlidingTabStrip;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppManagerActivity extends DownloadNotificationActivity
    implements android.view.View.OnClickListener
{

    PackageAddedReceiver receiver;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    ArrayList fragments;
    private View loadingView;
    private Menu optionsMenu;

    public AppManagerActivity()
    {
    }

    /**
     * A reply whose code is 0, or that has no code, counts as success; any other code returns null
     * instead of a list. The list holds one slot per element of data, in order, with null wherever
     * AppInfo.fromJson returned null.
     */
    ArrayList parseData(JSONObject jsonobject)
    {
        ArrayList arraylist;
        if (jsonobject.optInt("code", 0) == 0)
        {
            JSONArray jsonarray = jsonobject.optJSONArray("data");
            arraylist = new ArrayList();
            for (int i = 0; i < jsonarray.length(); i++)
            {
                AppInfo appinfo = AppInfo.fromJson(jsonarray.optJSONObject(i));
                if (appinfo != null)
                {
                    appinfo.setSelected(true);
                    // If containsApp reports the app as present, it is removed first and then
                    // added, so addApp never runs on an app that is already listed.
                    if (!AppData.getInstance().taskList.containsApp(appinfo))
                    {
                        AppData.getInstance().taskList.addApp(appinfo);
                    } else
                    {
                        AppData.getInstance().taskList.removeApp(appinfo);
                        AppData.getInstance().taskList.addApp(appinfo);
                    }
                    // The installed-app lookup uses the package name. setSelection runs only when
                    // an installed app is found, but the position is set from mapStatus in every
                    // case.
                    InstalledApp installedapp = StoreUtils.findAppInfoByPkg(appinfo.getPackageName());
                    appinfo.setPosition(mapStatus(appinfo.getId()));
                    if (installedapp != null)
                    {
                        appinfo.setSelection(installedapp);
                    }
                }
                arraylist.add(appinfo);
            }
        } else
        {
            arraylist = null;
        }
        return arraylist;
    }

    /**
     * Only page index 2, the third tab, shows the sync item. Until onCreateOptionsMenu stores the
     * menu this does nothing, so that method reapplies the state for the current page.
     */
    void setTopCheckState(int i)
    {
        if (optionsMenu != null)
        {
            MenuItem menuitem = optionsMenu.findItem(R.id.action_sync_apps);
            if (i == 2)
            {
                menuitem.setVisible(true);
            } else
            {
                menuitem.setVisible(false);
            }
        }
    }

    // Maps the update status to the position value stored on the app entry
    private int mapStatus(int i)
    {
        int j = 0;
        // Status 1 maps to 2 and status 2 maps to 1; any other status gives 0, so status 5 gives
        // 0.
        switch (StoreUtils.getUpdateStatus(i))
        {
        default:
            j = 0;
            break;

        case 1: // '\001'
            j = 2;
            break;

        case 2: // '\002'
            j = 1;
            break;
        }
        return j;
    }

    private void registerNetworkReceiver()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.title_app_manager));
        toolbar.setTitleTextColor(getResources().getColor(R.color.title_white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    /**
     * The filter accepts the HTTP status action and the package-added action at priority 1000. The
     * receiver is kept in a field so that onDestroy can unregister it.
     */
    private void registerStatusReceiver()
    {
        receiver = new PackageAddedReceiver(this);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.setPriority(1000);
        intentfilter.addAction("com.norratix.store.http.status");
        intentfilter.addAction("com.norratix.store.packageAdded");
        registerReceiver(receiver, intentfilter);
    }

    /**
     * Builds three new fragments and a new adapter on every call, replacing whatever the pager
     * showed; only the first two fragments get loadData here. It uses viewPager, tabStrip and
     * loadingView, which onCreate assigns before loadApps starts the request.
     */
    final void refreshList()
    {
        fragments = new ArrayList();
        DownloadAppFragment downloadappfragment = new DownloadAppFragment();
        downloadappfragment.setListType(201);
        DownloadAppFragment downloadappfragment1 = new DownloadAppFragment();
        downloadappfragment1.setListType(202);
        DownloadAppFragment downloadappfragment2 = new DownloadAppFragment();
        downloadappfragment2.setListType(203);
        fragments.add(downloadappfragment);
        fragments.add(downloadappfragment1);
        fragments.add(downloadappfragment2);
        AppManagerPagerAdapter tabpageradapter4 = new AppManagerPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabpageradapter4);
        tabStrip.setViewPager(viewPager);
        downloadappfragment.loadData();
        downloadappfragment1.loadData();
        // The loading view stops taking layout space.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Each size goes through TypedValue.applyDimension with the display metrics, so it is
     * converted from its given unit to pixels before it is applied.
     */
    private void setupTabStrip()
    {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(0);
        tabStrip.setUnderlineHeight((int)TypedValue.applyDimension(1, 1.0F, displaymetrics));
        tabStrip.setIndicatorHeight((int)TypedValue.applyDimension(1, 2.0F, displaymetrics));
        tabStrip.setTextSize((int)TypedValue.applyDimension(2, 16F, displaymetrics));
        tabStrip.setIndicatorColorResource(R.color.title_white);
        tabStrip.setTextColorResource(R.color.tab_text_normal_color);
        tabStrip.setSelectedTextColorResource(R.color.tab_text_selected_color);
        tabStrip.setSelectedTabTextStyle(1);
        tabStrip.setTabBackground(0);
        tabStrip.setBackgroundColor(getResources().getColor(R.color.tab_strip_background));
        tabStrip.setOnPageChangeListener(new AppManagerPageListener(this));
    }

    /**
     * The pager gets its own PageChangeListener here, separate from the AppManagerPageListener
     * that setupTabStrip attaches to the tab strip.
     */
    private void initPager()
    {
        loadingView = findViewById(R.id.loadingView);
        viewPager = (ViewPager)findViewById(R.id.app_manager_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void loadApps()
    {
        String s = buildAppListUrl();
        ApiRequests.getJson(this, s, new MyAppLoadCallback(this));
    }

    /**
     * Returns an empty string if encoding fails, because s is assigned only after the whole URL is
     * built. A missing or empty stored userid is sent as 0. Model and brand are URL-encoded, so a
     * space in the model becomes "+".
     */
    private String buildAppListUrl()
    {
        String s = "";
        try
        {
            s = (new StringBuilder()).append("http://api.store.example/v1/apps/GetMyApplication?userid=").append(TextUtils.isEmpty(PrefUtils.getString(this, "userid", "0")) ? "0" : PrefUtils.getString(this, "userid", "0")).append("&type=").append(1).append("&uniqueid=").append(StoreUtils.getOrCreateUniqueId(this)).append("&model=").append(URLEncoder.encode(Build.MODEL, "Utf-8")).append("&brand=").append(URLEncoder.encode(Build.BRAND, "Utf-8")).toString();
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
            return s;
        }
        return s;
    }

    /**
     * Sends an implicit broadcast with the to-watch sync action and no extras.
     */
    private void sendSyncBroadcast()
    {
        Intent intent = new Intent();
        intent.setAction("com.norratix.store.appmanagesync.towatch");
        sendBroadcast(intent);
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.title_back: 
            finish();
            break;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_manager);
        registerNetworkReceiver();
        tabStrip = (PagerSlidingTabStrip)findViewById(R.id.tab_strip);
        setupTabStrip();
        initPager();
        loadApps();
        registerStatusReceiver();
    }

    /**
     * Stores the menu so setTopCheckState can reach the sync item, then applies the state for the
     * page already showing; returning true displays the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_app_manager, menu);
        optionsMenu = menu;
        setTopCheckState(viewPager.getCurrentItem());
        return true;
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
        // Also cancels the download notification whose id is DownloadActivity.notifyId.
        AppData.getInstance().getNotificationManager().cancel(DownloadActivity.notifyId);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        switch (menuitem.getItemId())
        {
        case 16908332: 
            finish();
            break;

        // The sync item sends the broadcast and shows a toast; the item is still passed to the
        // superclass afterwards.
        case R.id.action_sync_apps: 
            sendSyncBroadcast();
            Toast.makeText(context, getResources().getString(R.string.apps_sync_sent), 1).show();
            break;
        }
        return super.onOptionsItemSelected(menuitem);
    }
}
