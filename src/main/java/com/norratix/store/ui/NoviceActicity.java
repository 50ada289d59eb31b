/*
 * The guide advances through onCreate, the start button, broadcasts to NoviceAppReceiver and the
 * connected-nodes query. The pending downloads come from AppData. step picks both the title text
 * and the pager page, and updateTasks moves it to 2 once nothing is pending. onCreate must build
 * the pages before anything touches appList or pager, and onDestroy undoes the receiver
 * registration and the API client connection.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.DownloadListAdapter;
import com.norratix.store.adapter.ViewPagerAdapter;
import com.norratix.store.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-connection guide without root: the apps the watch link needs are downloaded (step 0)
 * and installed by the user (step 1), then the watch is connected (step 2); page 3 says it is
 * connected. Pages: 0 welcome, 1 apps, 2 connect, 3 connected.
 */
public class NoviceActicity extends android.support.v7.app.AppCompatActivity {

    Context context;
    /**
     * This is the same list object as AppData's pendingTaskList, so removals here change the
     * shared list.
     */
    List mApps;
    /**
     * It indexes getStepText's three strings, so it must stay within 0 to 2.
     */
    int step = 0;
    /** 100 while the apps download, 101 once the download is complete. */
    int downloadState = 100;
    ViewPager pager;
    TextView stepTitle;
    TextView downloadHint;
    View downloadProgressView;
    TextView helpButton;
    View connectedPanel;
    DownloadListAdapter taskAdapter;
    private ListView appList;
    private NoviceAppReceiver appReceiver;
    private com.google.android.gms.common.api.GoogleApiClient apiClient;

    final String getStepText(int step) {
        final int[] stepText = {R.string.action_start_install, R.string.action_confirm_install,
                R.string.action_finish_install};
        return getString(stepText[step]);
    }

    /** Steps 0 and 1 show the apps page, step 2 the connect page. */
    final void showStep(int step) {
        // Only pages 1 and 2 are ever chosen here; the welcome page and the done page are reached
        // otherwise.
        pager.setCurrentItem(step < 2 ? 1 : 2);
    }

    /** Every pending app has been downloaded, so the user can install them. */
    final boolean canInstall() {
        // With no pending apps this is true whatever downloadState says, since there is nothing to
        // wait for.
        return downloadState == 101 || mApps == null || mApps.isEmpty();
    }

    final void updateTasks() {
        mApps = AppData.getInstance().pendingTaskList;
        // A new adapter is built on every call. A null list becomes an empty one only for the
        // adapter, while mApps stays null.
        taskAdapter = new DownloadListAdapter(this, mApps == null ? new ArrayList() : mApps);
        appList.setAdapter(taskAdapter);
        // With nothing left to install, the guide goes on to the watch.
        if (mApps == null || mApps.isEmpty()) {
            step = 2;
            stepTitle.setText(getStepText(step));
            showStep(step);
        }
    }

    final void onPackageAdded(String pkg) {
        if (mApps != null) {
            // The walk goes from the end, so a removal doesn't shift entries still to be checked.
            // Every entry with the package name goes, not just the first.
            for (int i = mApps.size() - 1; i >= 0; i--) {
                if (pkg.equals(((com.norratix.store.bean.DownloadAppInfo) mApps.get(i)).getPackageName())) {
                    mApps.remove(i);
                }
            }
        }
        // updateTasks rereads AppData's list and goes to step 2 once the last app is in.
        updateTasks();
    }

    final void onDownloadSuccess(int id) {
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        }
    }

    /** Asks the watch link for the connected watches: NoviceDataListener turns to the last page. */
    final void connectWatch() {
        // The answer arrives asynchronously in NoviceDataListener, which is given the activity.
        com.google.android.gms.wearable.Wearable.NodeApi.getConnectedNodes(apiClient).setResultCallback(new NoviceDataListener(this));
    }

    private void initPages() {
        pager = (ViewPager) findViewById(R.id.novice_pager);
        // Pages are added in index order, which the 1 and 2 from showStep depend on.
        List pages = new ArrayList();
        pages.add(getLayoutInflater().inflate(R.layout.novice_page_welcome, null));
        View appsPage = getLayoutInflater().inflate(R.layout.novice_page_apps, null);
        View connectPage = getLayoutInflater().inflate(R.layout.novice_page_connect, null);
        View donePage = getLayoutInflater().inflate(R.layout.novice_page_done, null);
        pages.add(appsPage);
        pages.add(connectPage);
        pages.add(donePage);
        pager.setAdapter(new ViewPagerAdapter(pages));
        pager.setOnPageChangeListener(new NovicePageListener(this));

        View welcome = (View) pages.get(0);
        helpButton = (TextView) welcome.findViewById(R.id.novice_start);
        // The button starts disabled. Only the fade-in's listener, which gets the activity, is
        // attached here.
        helpButton.setEnabled(false);
        Animation intro = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        intro.setAnimationListener(new NoviceAnimationListener(this));
        welcome.startAnimation(intro);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap uses whatever step holds; updateTasks afterwards may override the page
                // with step 2 when nothing is pending.
                stepTitle.setText(getStepText(step));
                showStep(step);
                updateTasks();
            }
        });
        welcome.findViewById(R.id.novice_close).setOnClickListener(new NoviceCloseClickListener(this));

        downloadHint = (TextView) appsPage.findViewById(R.id.novice_download_hint);
        downloadProgressView = appsPage.findViewById(R.id.novice_download_progress);
        appList = (ListView) appsPage.findViewById(R.id.novice_apps);
        appsPage.findViewById(R.id.novice_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installing starts through StoreUtils; news of installs comes back through the
                // broadcasts registered in onCreate.
                StoreUtils.broadcastGoogleAppInstall(NoviceActicity.this);
            }
        });
        connectPage.findViewById(R.id.novice_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectWatch();
            }
        });
        donePage.findViewById(R.id.novice_finish).setOnClickListener(new NoviceFinishClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_novice);
        stepTitle = (TextView) findViewById(R.id.novice_step_title);
        connectedPanel = findViewById(R.id.connected_panel);
        // Opened from the drawer with the watch already connected: the panel says so.
        connectedPanel.setVisibility(getIntent().getBooleanExtra("isConnected", false) ? View.VISIBLE : View.GONE);
        // initPages must come first, because it creates pager, appList and the download views that
        // later calls and listeners use.
        initPages();
        mApps = AppData.getInstance().pendingTaskList;

        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.wearable.Wearable.API).build();
        // connect returns at once and links in the background; it is paired with disconnect in
        // onDestroy.
        apiClient.connect();

        appReceiver = new NoviceAppReceiver(this);
        // One receiver takes the package-added action and the three download actions: finish,
        // progress and success.
        IntentFilter filter = new IntentFilter("com.norratix.store.packageAdded");
        filter.addAction("com.action.google.app.finish");
        filter.addAction("com.action.google.app.progress");
        filter.addAction("com.action.google.app.success");
        registerReceiver(appReceiver, filter);
        // The pending apps start downloading once the screen is up.
        new Handler().postDelayed(new NoviceInitRunnable(this), 500);
        // The first guide of all says how it goes, once (the flag NoviceWithRootActivityV2 keeps too).
        if (getSharedPreferences("HelpOperation", Context.MODE_APPEND).getBoolean("isFirstConn", true)) {
            showHelpDialog();
        }
    }

    private void showHelpDialog() {
        // The flag is cleared before the dialog shows, so the help is offered once even if the
        // dialog is closed with back.
        getSharedPreferences("HelpOperation", Context.MODE_APPEND).edit().putBoolean("isFirstConn", false).commit();
        View layout = getLayoutInflater().inflate(R.layout.activity_novice_dialog, null);
        AlertDialog dlg = new AlertDialog.Builder(this).setView(layout).create();
        dlg.show();
        layout.findViewById(R.id.novice_dialog_text_cancel).setOnClickListener(new NoviceHelpDialogDismissListener(this, dlg));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration and connect in onCreate.
        unregisterReceiver(appReceiver);
        apiClient.disconnect();
    }
}
