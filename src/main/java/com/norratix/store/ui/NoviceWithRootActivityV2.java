/*
 * Walks a rooted device through a setup flow on a four-page pager that only moves by switchToPage,
 * since swiping is turned off. Page two lists the apps in appInfos and drives a step counter (0,
 * 1, 2) through one action button. Page three starts the local VPN or opens a wearable app.
 * Install progress comes back through AppEventReceiver and the LocalVpnService listener.
 * onPackageDone moves to step 2 once every listed app's compareInstalledVersion result is 2.
 * onCreate builds the views before it registers the receiver and listener. onResume rebuilds the
 * Wearable API client, and onDestroy unregisters and disconnects.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.DownloadActivity;
import com.norratix.store.R;
import com.norratix.store.adapter.DownloadListAdapter;
import com.norratix.store.adapter.ViewPagerAdapter;
import com.norratix.store.model.AppInfo;
import com.norratix.store.bean.DownloadAppInfo;
import com.norratix.store.proxy.ProxyManager;
import com.norratix.store.proxy.core.InstallListener;
import com.norratix.store.proxy.core.LocalVpnService;
import com.norratix.store.service.InstallService;
import com.norratix.store.utils.AppLauncher;
import com.norratix.store.utils.PlayServicesUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.widgets.common.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoviceWithRootActivityV2 extends DownloadActivity
        implements View.OnClickListener, InstallListener {
    /**
     * Shared by every instance. In this class only collectUninstalled writes to it, and it only
     * appends, so ids from earlier runs stay in the list.
     */
    private static ArrayList pendingInstallIds = null;
    /**
     * Static flag read in onVpnStatusChanged. onResume sets it true and onDestroy sets it false, so
     * it also affects any other live instance.
     */
    private static boolean autoLaunchEnabled = false;
    /**
     * Set by refreshUi to 100 when SDK_INT >= 18, otherwise 101. The btn_prev handler reads it to
     * choose between switching to page 1 and finishing.
     */
    private int sdkCode = 0;
    /**
     * 0 before the first action click, 1 after it, and 2 once onPackageDone finds everything
     * installed. It also indexes the label array in getStepLabel, so it has to stay within 0..2.
     */
    int step = 0;
    TextView actionButton;
    private TextView statusText;
    View spinnerView;
    TextView helpButton;
    View connectedPanel;
    private TextView closeButton;
    private TextView prevButton;
    CustomViewPager pager;
    private View page2View;
    private TextView connectButton;
    private TextView versionText;
    ListView appListView;
    private AppEventReceiver installReceiver;
    DownloadListAdapter appAdapter;
    AlertDialog dialog;
    private PlayServicesUtils installHelper;
    /**
     * Replaced on every onResume by connectWearApi. onDestroy calls isConnected on it without a
     * null check, so it relies on onResume having run at least once.
     */
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private boolean rootChecked = false;
    /**
     * Every lookup below walks this list and casts its entries to DownloadAppInfo, so it must be set
     * before any of them runs.
     */
    List appInfos;

    static {
        // Runs once at class load, so the auto-launch flag starts true even before any instance
        // reaches onResume.
        pendingInstallIds = new ArrayList();
        autoLaunchEnabled = true;
    }

    /**
     * 通过app的包名获取相对应的id
     */
    private int getAppIdByPackage(String packageName) {
        // An empty or null name skips the scan. Both that case and a name with no match return -1,
        // and onPackageDone passes -1 straight on to getTask.
        if (!TextUtils.isEmpty(packageName)) {
            for (int i = 0; i < appInfos.size(); i++) {
                if (TextUtils.equals(((DownloadAppInfo) appInfos.get(i)).getPackageName(), packageName)) {
                    return ((DownloadAppInfo) appInfos.get(i)).getId();
                }
            }
        }
        return -1;
    }


    /*第一次进入Novice页面，提示对话框*/
    private boolean firstConnect = true;

    private void showHelpDialog() {
        // The flag is saved before the dialog is shown, so the dialog appears only on the first
        // onCreate where the preference is still unset.
        saveFirstConnFlag();
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.activity_novice_dialog, null);
        AlertDialog dlg = new AlertDialog.Builder(this).setView(layout).create();
        dlg.show();

        TextView btn = (TextView) layout.findViewById(R.id.novice_dialog_text_cancel);
        btn.setOnClickListener(new NoviceDialogDismissListener(this, dlg));
    }

    private void saveFirstConnFlag() {
        SharedPreferences sp = this.getSharedPreferences("HelpOperation", Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isFirstConn", false); // 保存值
        edit.commit();
    }

    private Boolean isFirstConn() {
        SharedPreferences sp = this.getSharedPreferences("HelpOperation", Context.MODE_APPEND);
        // Defaults to true when the key has never been written, which is why a fresh install shows
        // the help dialog.
        return sp.getBoolean("isFirstConn", true);
    }

    private boolean connectEnabled = true;


    /*---⬇---流程：以下是相关逻辑---⬇---*/
    final String getStepLabel(int step) {
        // Any step outside 0..2 throws ArrayIndexOutOfBoundsException here.
        final int stepLabel[] = {R.string.action_start_install,
                R.string.action_confirm_install, R.string.action_finish_install};
        return this.getString(stepLabel[step]);
    }

    private void connectWearApi() {
        // An earlier client is disconnected only if it is connected. The new client is then built,
        // connected, and asked for connected nodes. The node result is handled by
        // NoviceRootDataListener.
        if (this.apiClient != null && this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
        this.apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(
                com.google.android.gms.wearable.Wearable.API).build();

        if (!this.apiClient.isConnected()) {
            this.apiClient.connect();
        }

        com.google.android.gms.wearable.Wearable.NodeApi.getConnectedNodes(this.apiClient).setResultCallback(
                new NoviceRootDataListener(this));
    }

    final void setStatusText(int step) {
        // Steps other than 1 and 2, including 0, leave the status text as it is.
        if (step == 1) {
            this.statusText.setText(this.getString(R.string.label_instruction));
        } else if (step == 2) {
            this.statusText.setText(this.getString(R.string.label_instruction2));
        }
    }

    /**
     * 根据SDK版本号显示控件
     */
    private void updateVersionLabel() {
        Drawable arrow = null;
        boolean newService = false;
        // The API 18 threshold picks both the label string and which arrow drawable to show.
        if (Build.VERSION.SDK_INT >= 18) {
            newService = true;
        }
        this.versionText
                .setText(newService ? R.string.label_version_gt4_3
                        : R.string.label_version_lt4_3);
        arrow = this.getResources().getDrawable(
                newService ? R.drawable.ico_arrow_r : R.drawable.ico_arrow_l);
        // setCompoundDrawables draws using the drawable's current bounds, so the bounds are set to
        // the intrinsic size first; otherwise nothing would be visible.
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(),
                arrow.getIntrinsicHeight());
        this.versionText.setCompoundDrawables(null, null, arrow, null);
    }

    private void refreshUi() {
        this.updateVersionLabel();
        sdkCode = Build.VERSION.SDK_INT >= 18 ? 100
                : 101;
    }

    // 判断所有的包是否安装完毕
    final boolean allInstalled() {
        // Returns true for an empty list. It returns false as soon as any app's
        // compareInstalledVersion result is not 2.
        for (int i = 0; i < appInfos.size(); i++) {
            if (2 != PlayServicesUtils.compareInstalledVersion(this,
                    ((DownloadAppInfo) appInfos.get(i)).getId())) {
                return false;
            }
        }
        return true;
    }

    private void registerInstallReceiver() {
        // Registered on this.context, with a receiver that calls back into this activity.
        // onDestroy unregisters it through the same context.
        this.installReceiver = new AppEventReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // The priority only affects ordered broadcasts. Ordinary broadcasts reach every matching
        // receiver either way.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("com.action.google.app.finish");
        intentFilter.addAction("com.action.google.app.progress");
        intentFilter.addAction("com.action.google.app.success");
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);

        intentFilter.addAction("com.norratix.store.packageAdded");
        intentFilter.addAction("com.norratix.store.restart");

        this.context.registerReceiver(this.installReceiver, intentFilter);
    }

    private void openAccessSettings() {
        StoreUtils.broadcastGoogleAppInstall(this);

    }

    private void collectUninstalled() {
        // Calling this more than once appends the same ids again, because the static list is never
        // deduplicated.
        for (int i = 0; i < appInfos.size(); i++) {
            if (2 != PlayServicesUtils.compareInstalledVersion(this, ((DownloadAppInfo) appInfos.get(i)).getId())) {
                NoviceWithRootActivityV2.pendingInstallIds.add(((DownloadAppInfo) appInfos
                        .get(i)).getId());
            }
        }
    }

    final boolean hasMissingFiles() {
        // For each app whose result is not 2, this returns true if the APK at buildApkPath is
        // absent, or if isPackageNeedsUpdate returns false. Only when both checks pass does it
        // move on. Example: app 7 not installed with its file present and isPackageNeedsUpdate
        // true is skipped, and the next app is checked.
        for (int i = 0; i < appInfos.size(); i++) {
            int appId = ((DownloadAppInfo) appInfos.get(i)).getId();
            if (PlayServicesUtils.compareInstalledVersion(this, appId) != 2) {
                String apkPath = StoreUtils.buildApkPath(appId);
                if (!new File(apkPath).exists()) {
                    return true;
                }
                if (!PlayServicesUtils
                        .isPackageNeedsUpdate(this, appId)) {
                    return true;
                }
            }
        }
        return false;
    }

    //判断是否有相同包安装
    final boolean hasDuplicatePackage() {
        // Compares every ordered pair, O(n²). Entries that share an id are never compared, so only
        // two different ids with the same package count. Example: ids 5 and 7 both naming one
        // package gives true.
        for (int i = 0; i < appInfos.size(); i++) {
            int id = ((DownloadAppInfo) appInfos.get(i)).getId();
            String packageName = ((DownloadAppInfo) appInfos.get(i)).getPackageName();
            for (int j = 0; j < appInfos.size(); j++) {
                if (id != ((DownloadAppInfo) appInfos.get(j)).getId()) {
                    if (TextUtils.equals(packageName,
                            ((DownloadAppInfo) appInfos.get(j)).getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void onActionClicked() {
        // At step 0, pending ids are recorded and the next broadcast is chosen before step becomes
        // 1 and the button is disabled. The button is enabled again only by onPackageDone once
        // every app is installed. Step 2 moves the pager to index 2, the page with the connect
        // button.
        if (step == 0) {
            this.collectUninstalled();
            this.chooseNextAction();
            this.step = 1;
            this.actionButton.setEnabled(false);
            this.actionButton.setText(this.getStepLabel(step));
            this.setStatusText(step);
        } else if (step == 1) {
            StoreUtils.broadcastGoogleAppInstall(this);
        } else if (step == 2) {
            this.pager.switchToPage(2, true);
        }
    }

    /*如果机器存在相同包，则选择先安装此应用信息，否则安装原有应用*/
    private void chooseNextAction() {

        // The duplicate-package branch is used only when isGmsNotInstalled is also true. It then
        // either hands the preferred id to broadcastGoogleAppSystemService or asks for a download
        // when a file check fails.
        if (hasDuplicatePackage() && PlayServicesUtils.isGmsNotInstalled(this)) {
            if (!hasMissingFiles()) {
                StoreUtils.broadcastGoogleAppSystemService(context, this.findPreferredAppId());
            } else {
                StoreUtils.broadcastGoogleAppDownload(this);
            }
        } else {
            // When everything is already installed, this jumps straight to the connect page, even
            // though onActionClicked still sets step to 1 afterwards.
            if (allInstalled()) {
                this.pager.switchToPage(2, true);
            } else {
                if (!hasMissingFiles()) {
                    StoreUtils.broadcastGoogleAppInstall(this);
                } else {
                    StoreUtils.broadcastGoogleAppDownload(this);
                }
            }
        }

    }


    final int findPreferredAppId() {
        // Stops at the first pair with the same package and different ids, and returns the id with
        // the smaller rank. Ties go to the outer entry. Example: outer id 5 with rank 3 and inner
        // id 7 with rank 1 returns 7. Returns -1 when there are no duplicates.
        for (int i = 0; i < appInfos.size(); i++) {
            int id = ((DownloadAppInfo) appInfos.get(i)).getId();
            String packageName = ((DownloadAppInfo) appInfos.get(i)).getPackageName();
            int rank = ((DownloadAppInfo) appInfos.get(i)).getRank();
            for (int j = 0; j < appInfos.size(); j++) {
                if (id != ((DownloadAppInfo) appInfos.get(j)).getId()) {
                    if (TextUtils.equals(packageName,
                            ((DownloadAppInfo) appInfos.get(j)).getPackageName())) {
                        return rank > ((DownloadAppInfo) appInfos.get(j))
                                .getRank() ? ((DownloadAppInfo) appInfos.get(j))
                                .getId() : id;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * The connect button stays disabled with the waiting text until a successful onVpnStatusChanged
     * re-enables it.
     */
    private void toggleVpn() {
        // Checks the static running flag of LocalVpnService. If it is not running, this asks
        // ProxyManager to enable the proxy. If it is running, the wearable app is launched
        // instead.
        if (!LocalVpnService.IsRunning) {
            ProxyManager.setEnabled(NoviceWithRootActivityV2.this, true);
            connectButton.setEnabled(false);
            connectButton.setText(R.string.action_waiting_openvpn);
        } else {
            // 打开google应用
            AppLauncher.launchApp(this.context.getApplicationContext(),
                    "com.google.android.wearable.app");
        }
    }

    final int resolveActionCode() {
        // With no duplicate package, findPreferredAppId gives -1, and that -1 is passed to
        // compareInstalledVersion as an id.
        if (PlayServicesUtils.compareInstalledVersion(this, this.findPreferredAppId()) != 2) {
            return 202;
        }
        return PlayServicesUtils.isGmsNotInstalled(this) ? 200 : 201;
    }

    final void refreshAdapter() {
        // The adapter is created and attached only once, and later calls just refresh it. It wraps
        // the same appInfos list, so changes to that list show up on refresh.
        if (this.appAdapter == null) {
            this.appAdapter = new DownloadListAdapter(this, appInfos);
            this.appListView.setAdapter(this.appAdapter);
        }
        this.appAdapter.notifyDataSetChanged();
    }

    final void showInfoDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.layout_dialog_confirm, null);
        TextView dialogTitle = (TextView) layout
                .findViewById(R.id.dialog_title);
        TextView dialogContent = (TextView) layout
                .findViewById(R.id.dialog_content);
        TextView dialogOk = (TextView) layout
                .findViewById(R.id.dialog_ok);
        dialogTitle.setText(R.string.dialog_hint_title);
        // The body text is set to empty, so only the title is shown.
        dialogContent.setText("");
        dialogOk.setOnClickListener(new NoviceRootClickListener(
                this));

        TextView dialogCancel = (TextView) layout
                .findViewById(R.id.dialog_cancel);
        dialogCancel.setOnClickListener(new NoviceRootCancelClickListener(
                this));
        // Stored in the field, replacing any earlier reference, and built on this.context with a
        // cancel listener as well as the two button listeners.
        this.dialog = new AlertDialog.Builder(this.context).setView(layout)
                .setOnCancelListener(new NoviceRootCancelListener(this))
                .create();
        this.dialog.show();

    }

    /**
     * 自定义监听函数
     **/
    @Override
    public void onItemStateEvent(String packageName) {

    }

    @Override
    public void onVpnStatusChanged(String packageName, Boolean success) {
        // success is unboxed here, so a null value throws NullPointerException. A false value
        // leaves the connect button disabled with the waiting text.
        if (success) {
            this.connectButton.setEnabled(true);
            this.connectButton.setText(R.string.action_reconnect);
            if (autoLaunchEnabled) {
                AppLauncher.launchApp(this.context.getApplicationContext(),
                        "com.google.android.wearable.app");
            }
        }
    }

    //广播接收器，接收到google app installer app_finish后回调的数据
    public void onPackageDone(String packageName) {
        // Uses the id found from the package name. An unknown package looks up task -1.
        AppInfo installTask = AppData.getInstance().taskList.getTask(this.getAppIdByPackage(packageName));
        if (installTask != null) {
            installTask.setRank2(0);
        }

        // The broadcast is sent once for every entry with this package, so two entries sharing it
        // send it twice.
        for (int i = 0; i < appInfos.size(); i++) {
            if (TextUtils.equals(packageName,
                    ((DownloadAppInfo) appInfos.get(i)).getPackageName())) {
                this.openAccessSettings();
            }
        }

        if (this.allInstalled()) {
            this.step = 2;
            this.actionButton.setEnabled(true);
            this.actionButton.setText(this.getStepLabel(step));
            this.setStatusText(step);
            // Expects appAdapter to have been created by refreshAdapter before this point.
            this.appAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds the views rather than registering a receiver. onCreate must call it before anything
     * else here uses actionButton, pager, connectButton or versionText.
     */
    public void registerConnectivityReceiver() {

        this.connectedPanel = this.findViewById(R.id.connected_panel);
        this.connectedPanel.setVisibility(View.GONE);
        // The connected panel is shown only when the launching intent carries isConnected=true;
        // the default is hidden.
        if (this.getIntent().getBooleanExtra("isConnected", false)) {
            this.connectedPanel.setVisibility(View.VISIBLE);
        }

        //pager
        this.pager = (CustomViewPager) this.findViewById(R.id.viewPager);
        View layout1 = this.getLayoutInflater().inflate(
                R.layout.layout_with_root_1, null);
        this.page2View = this.getLayoutInflater().inflate(
                R.layout.layout_with_root_2, null);
        View layout3 = this.getLayoutInflater().inflate(
                R.layout.layout_with_root_3, null);
        View layout4 = this.getLayoutInflater().inflate(
                R.layout.layout_with_root_4, null);

        // The order sets the pager indices: 0 is layout1, 1 is page2View, 2 is layout3 and 3 is
        // layout4. The switchToPage calls elsewhere depend on this order.
        List pages = new ArrayList();
        pages.add(layout1);
        pages.add(this.page2View);
        pages.add(layout3);
        pages.add(layout4);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pages);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setScrollable(false);

        //第一页控件
        this.prevButton = (TextView) layout1
                .findViewById(R.id.btn_prev);
        this.prevButton.setOnClickListener(this);
        this.closeButton = (TextView) layout1
                .findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(this);
        this.helpButton = (TextView) layout1.findViewById(R.id.btn_help);
        this.helpButton.setOnClickListener(this);

        //第二页控件
        TextView page2HelpButton = (TextView) this.page2View
                .findViewById(R.id.btn_new_help);
        page2HelpButton.setOnClickListener(this);
        TextView page3HelpButton = (TextView) layout3.findViewById(R.id.btn_new_help_more);
        page3HelpButton.setOnClickListener(this);
        this.actionButton = (TextView) this.page2View.findViewById(
                R.id.action);
        this.spinnerView = this.page2View.findViewById(R.id.spinner);
        this.actionButton.setOnClickListener(this);
        this.statusText = (TextView) this.page2View
                .findViewById(R.id.status);
        this.appListView = (ListView) this.page2View.findViewById(R.id.apps);

        //第三页控件
        this.connectButton = (TextView) layout3.findViewById(R.id.connect);
        this.connectButton.setOnClickListener(this);

        //版本信息
        this.versionText = (TextView) layout1
                .findViewById(R.id.version_info);

        //方向按钮
        ImageView arrow = (ImageView) layout1.findViewById(R.id.btn_arrow);
        Animation arrowAnim = AnimationUtils.loadAnimation(this,
                R.anim.arrow_slide);
        arrow.startAnimation(arrowAnim);
        arrowAnim.setAnimationListener(new NoviceRootAnimationListener(this));


        //第四页控件
        TextView readyButton = (TextView) layout4
                .findViewById(R.id.btn_ready);

        this.pager.setOnPageChangeListener(new NoviceRootPageListener(this));
        readyButton.setOnClickListener(new NoviceRootCloseClickListener(
                this));
        // Must come after versionText is assigned, because updateVersionLabel writes to it. It
        // also sets sdkCode.
        this.refreshUi();
    }


    public void showProgress(int percent) {
        // The percent argument is not used. The Handler binds to the calling thread's Looper, so
        // this must run on a thread that has one, and the runnable runs 2000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new NoviceRootStartRunnable(this), 2000L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only request code 1985 is acted on, and only a RESULT_OK result starts the proxy.
            // Other codes and results do nothing.
            case 1985: {// vpn连接
                if (resultCode == Activity.RESULT_OK) {
                    ProxyManager.startProxy(this);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Built for every click but used only by the three help ids, which all open
        // FaceHelpActivity.
        Intent intent = new Intent(this.context, FaceHelpActivity.class);
        switch (id) {
            case R.id.btn_help: {
                this.startActivity(intent);
                break;
            }
            case R.id.btn_close: {
                this.finish();
                break;
            }
            case R.id.btn_prev: {
                // 100 means refreshUi saw SDK 18 or later.
                if (this.sdkCode == 100) {//V4_3
                    this.pager.switchToPage(1, true);
                } else {
                    this.finish();
                }
                break;
            }
            case R.id.connect: {
                this.toggleVpn();
                break;
            }
            case R.id.action: {
                this.onActionClicked();
                break;
            }

            case R.id.btn_new_help: {//第二页的help
                this.startActivity(intent);
                break;
            }

            case R.id.btn_new_help_more: {//第三页的help
                this.startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_with_root);
        this.registerConnectivityReceiver();
        // Registered after the views exist, because received events update actionButton,
        // statusText and the adapter.
        this.registerInstallReceiver();

        // Paired with removeInstallListener in onDestroy, so the service stops calling back into a
        // destroyed activity.
        LocalVpnService.addInstallListener(this);


        Intent i = new Intent(this, InstallService.class);
        // A fresh InstallService start with isRoot=true is requested on every onCreate.
        i.putExtra("isRoot", true);

        this.startService(i);

        this.firstConnect = this.isFirstConn();
        if (this.firstConnect) {
            this.showHelpDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this static flag affects every instance. A later onResume sets it back to true.
        autoLaunchEnabled = false;
        if (this.installReceiver != null) {
            this.context.unregisterReceiver(this.installReceiver);
        }
        LocalVpnService.removeInstallListener(this);

        if (this.apiClient.isConnected()) {
            this.apiClient.disconnect();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        autoLaunchEnabled = true;
        this.connectWearApi();

        // Only when isGmsNotInstalled is false is the version label redrawn and btn_prev enabled.
        // Otherwise both keep their previous state.
        if (!PlayServicesUtils.isGmsNotInstalled(this.context)) {
            this.updateVersionLabel();
            this.prevButton.setEnabled(true);
        }
    }
}
