/*
 * Drives the settings screen: local preferences, watch settings pushed to a paired wearable, and a
 * self-update for the app stored under id 180. Watch settings go out through the Wearable Data API
 * on a GoogleApiClient. onCreate builds and connects that client, and every put method checks
 * isConnected first, skipping the send silently when it isn't connected. The update check compares
 * the installed version with the catalogue entry in AppData.taskList and shows a prompt. The
 * static updating flag blocks new checks while an update is in progress and is cleared by
 * installApk for id 180 or by any task error. A ChangeReceiver registered in onCreate, and
 * released in onDestroy, listens for location and frequency change broadcasts.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.AppConfig;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.SortOptionAdapter;
import com.norratix.store.http.AppUrls;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.model.AppInfo;
import com.norratix.store.utils.AppLauncher;
import com.norratix.store.utils.CustomDialog;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingActivity extends DownloadNotificationActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static String detailUrl = "";
    /**
     * Static, so the flag outlives this activity instance within the process. It is set by
     * doUpdate and cleared by installApk(180) or onTaskError.
     */
    static boolean updating = false;
    AppInfo updateItem;
    private TextView versionText;
    private View aboutRow, updateCheckRow, helpRow;
    private TextView aboutView, reviewView, feedbackView;
    private AlertDialog loadingDialog = null;
    /**
     * Replaced in onCreate with the path built for id 180; doUpdate deletes this file and its .tmp
     * sibling.
     */
    String apkPath = AppConfig.apkPath;
    int targetVersion = 1;
    /**
     * Stays null until connectWearApi runs in onCreate, so none of the send methods may be called
     * earlier.
     */
    private GoogleApiClient wearClient = null;
    private ChangeReceiver changeReceiver;

    // 重置splash版本号
    private void resetSplashVersion() {
        // Written with commit, which is synchronous, so the value is stored before SplashActivity
        // is started right after in onClick.
        SharedPreferences splash = getSharedPreferences("splash", MODE_PRIVATE);
        SharedPreferences.Editor editor = splash.edit();
        editor.putInt("version", 0);
        editor.commit();
    }

    /**
     * A freshly built client isn't connected yet, so connect is always called here. The connection
     * finishes asynchronously, and the connection callbacks in this class do nothing.
     */
    private void connectWearApi() {
        wearClient = new GoogleApiClient.Builder(this).addApi(Wearable.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        if (!wearClient.isConnected())
            wearClient.connect();
    }

    final void sendClearCacheRequest() {
        if (wearClient.isConnected()) {
            PutDataMapRequest mapRequest = PutDataMapRequest
                    .create("/clear_cache");
            // A random value makes every request differ from the last, so the Data API sees a
            // changed item even when clearing twice.
            mapRequest.getDataMap().putString("key_clear_cache", "" + Math.random());
            PutDataRequest request = mapRequest.asPutDataRequest();
            Wearable.DataApi.putDataItem(wearClient, request)
                    .setResultCallback(new WearableCallbackThree(this));
        }
    }


    /**
     * Sends an int under the /launcher path, for example putLauncherSetting("mode", 1) writes
     * mode=1 there.
     */
    void putLauncherSetting(String keyName, int value) {
        putIntData("/launcher", keyName, value);
    }

    /**
     * The data map is built afresh on each call, so the item sent for the path holds only this key
     * and the timestamp.
     */
    void putIntData(String type, String keyName, int value) {
        if (wearClient.isConnected()) {
            PutDataMapRequest mapRequest = PutDataMapRequest
                    .create(type);
            mapRequest.getDataMap().putInt(keyName, value);
            // 确保设置项每次修改会立即发送出去
            mapRequest.getDataMap().putLong("time", System.currentTimeMillis());

            PutDataRequest request = mapRequest.asPutDataRequest();
            Wearable.DataApi.putDataItem(wearClient, request)
                    .setResultCallback(new WearableCallbackOne(this));
        }
    }

    /**
     * Same pattern as putIntData for boolean values; only the result callback class differs.
     */
    void putBooleanData(String type, String key, boolean value) {
        if (wearClient.isConnected()) {
            PutDataMapRequest mapRequest = PutDataMapRequest
                    .create(type);
            mapRequest.getDataMap().putBoolean(key, value);
            // 确保设置项每次修改会立即发送出去
            mapRequest.getDataMap().putLong("time", System.currentTimeMillis());

            PutDataRequest request = mapRequest.asPutDataRequest();
            Wearable.DataApi.putDataItem(wearClient, request)
                    .setResultCallback(new WearableCallbackTwo(this));
        }
    }

    private void saveGuideData(boolean value) {
        SharedPreferences preferences = getSharedPreferences("key",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("guide_data", value);
        editor.commit();
    }

    private void showTipDialog(String summary) {
        final Dialog dialog = new Dialog(this,
                R.style.App_Theme_Dialog_Transparent_NoTitle);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update,
                null);
        TextView tvSummary = (TextView) view
                .findViewById(R.id.tv_update_summary);
        // The summary is rendered as HTML, so markup from the catalogue entry appears formatted.
        tvSummary.setText(Html.fromHtml(summary));

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel_update);

        btnCancel.setOnClickListener(new UpdateCancelClickListener(this, dialog));
        Button btnUpdate = (Button) view.findViewById(R.id.btn_start_update);
        btnUpdate
                .setOnClickListener(new UpdateDialogDismissListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    // 判断是否为正整数
    boolean isNumeric(String str) {
        // matches() requires the whole string to fit the pattern: "15" passes, while "0", "012",
        // "" and "-3" fail.
        Pattern pattern = Pattern.compile("^[1-9]\\d*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Despite the name, this sets up the toolbar with the settings title and an up arrow. It needs
     * setContentView to have run first.
     */
    private void registerNetworkReceiver() {
        final Toolbar mToolbar = (Toolbar) findViewById(R.id.layout_title);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(getString(R.string.setting_back_title));
        mToolbar.setTitleTextColor(getResources().getColor(
                R.color.nb_toolbar_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_gray_arrow);
    }

    /**
     * Re-reads the weather update frequency into the versionText label and appends the minutes
     * string. For example, a stored 3 shows as "3" followed by that string.
     */
    final void refreshVersionText() {
        TextView versionLabel = (TextView) findViewById(R.id.versionText);
        versionLabel.setText(StoreUtils.getWeatherUpdateFrequency()
                + getString(R.string.minutes));
    }

    /**
     * Re-reads the saved city into locationText; the value comes from StoreUtils, not from any
     * cache size.
     */
    final void refreshCacheSize() {
        TextView locationLabel = (TextView) findViewById(R.id.locationText);
        locationLabel.setText(StoreUtils.getSavedCity());
    }

    private void initViews() {
        aboutRow = findViewById(R.id.aboutRow);
        updateCheckRow = findViewById(R.id.updateCheckRow);
        helpRow = findViewById(R.id.helpRow);
        versionText = (TextView) findViewById(R.id.version);
        aboutView = (TextView) findViewById(R.id.aboutView);
        aboutView.setOnClickListener(this);
        // A NameNotFoundException is only logged, and the version label then keeps its layout
        // text.
        try {
            String version = getString(R.string.version_prefix);
            version += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (version != null) {
                versionText.setText(version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        reviewView = (TextView) findViewById(R.id.reviewView);
        reviewView.setOnClickListener(this);
        feedbackView = (TextView) findViewById(R.id.feedbackView);
        feedbackView.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        updateCheckRow.setOnClickListener(this);
        helpRow.setOnClickListener(this);

        CheckBox checkbox1 = (CheckBox) findViewById(R.id.cbAllowWeather);
        // Each checkbox is set from its stored value before its listener is attached, so the
        // initial setChecked doesn't fire the listener.
        checkbox1.setChecked(StoreUtils.isWeatherEnabled());
        checkbox1
                .setOnCheckedChangeListener(new SettingSwitchListener(
                        this));

        CheckBox checkbox1B = (CheckBox) findViewById(R.id.cb_allow_weather_notification);
        checkbox1B.setChecked(StoreUtils.isWeatherNotifyEnabled());
        checkbox1B.setOnCheckedChangeListener(new SettingSwitchListenerB(
                this));

        TextView versionLabel = (TextView) findViewById(R.id.versionText);
        versionLabel.setText(StoreUtils.getWeatherUpdateFrequency()
                + getString(R.string.minutes));

        findViewById(R.id.layoutSelectV).setOnClickListener(
                new ClickActionListener(this));
        TextView locationLabel = (TextView) findViewById(R.id.locationText);
        locationLabel.setText(StoreUtils.getSavedCity());
        findViewById(R.id.selectLocation).setOnClickListener(
                new ChooseLocationClickListener(this));

        CheckBox vibCheckBox = (CheckBox) findViewById(R.id.cbVibration);
        vibCheckBox.setChecked(StoreUtils.isVibrationEnabled());
        vibCheckBox
                .setOnCheckedChangeListener(new ToggleCheckListener(
                        this));

        findViewById(R.id.viewScreenMode).setOnClickListener(
                new ShowDialogClickListener(this));
        findViewById(R.id.viewScreenTime).setOnClickListener(
                new SettingTClickListener(this));
        findViewById(R.id.viewSystemBarMode).setOnClickListener(
                new SettingVClickListener(this));

        CheckBox currCheckBox = (CheckBox) findViewById(R.id.cbCurrentFace);
        // This box is checked when the launcher setting is off, the inverse of isLauncherEnabled.
        currCheckBox.setChecked(!StoreUtils.isLauncherEnabled());
        currCheckBox
                .setOnCheckedChangeListener(new LauncherToggleListener(
                        this));
        findViewById(R.id.rowAlarmSetting).setOnClickListener(
                new OpenAboutClickListener(this));

        View clearCache = findViewById(R.id.clear_cache);
        // One CustomDialog is built here and handed to all three listeners, so the same instance
        // is reused on every click of clear_cache.
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.setting_delete_cache_title));
        dialog.setMessage(getString(R.string.setting_delete_cache_message));
        dialog.setConfirmListener(new ClearCacheClickListener(this, dialog));
        dialog.setCancelListener(new DialogActionClickListener(this, dialog));
        clearCache.setOnClickListener(new DialogConfirmClickListener(this, dialog));

        findViewById(R.id.viewFlymeGesture).setOnClickListener(
                new OpenAccessibilityClickListener(this));
    }

    /**
     * The loading dialog is shown and dismissed within this one synchronous call on every path.
     * With installed version 5 and catalogue version 6, needUpdate is true and the prompt appears
     * only if the download URL isn't blank. With version 6 against 6, the "latest version" toast
     * shows instead.
     */
    private void checkUpdate() {
        showLoadingDialog();

        AppInfo item = AppData.getInstance().taskList
                .findById(180);
        // If id 180 isn't in the catalogue, the dialog is closed and nothing else is shown.
        if (item == null) {
            loadingDialog.dismiss();
            return;
        }
        String summary = item.getSummary();
        String downloadUrl = item.getDownloadUrl();
        int currentVersion = AppLauncher.getInstalledVersion(this,
                getPackageName());
        targetVersion = item.getVersionCode();
        boolean needUpdate = currentVersion < targetVersion;
        if (needUpdate) {
            if (downloadUrl != null && !downloadUrl.trim().equals(""))
                showTipDialog(summary == null ? "" : summary);
        } else {
            Toast.makeText(this, getString(R.string.is_last_version),
                            Toast.LENGTH_SHORT).show();
        }
        loadingDialog.dismiss();
    }

    private void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setView(LayoutInflater.from(SettingActivity.this).inflate(
                R.layout.dialog_loading, null));
        // Each call replaces the field, so loadingDialog always refers to the most recently shown
        // dialog.
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    AlertDialog modeDialog;
    ImageView showModeView0;
    ImageView showModeView1;

    final void showLauncherModeDialog() {
        // getPreferences(0) is this activity's private preference file; launcher_show_mode
        // defaults to 0.
        SharedPreferences prefs = getPreferences(0);
        int savedMode = prefs.getInt("launcher_show_mode", 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_launcher_mode, null);
        showModeView0 = (ImageView) dialogView
                .findViewById(R.id.imgLauncherModeOption1);
        showModeView1 = (ImageView) dialogView
                .findViewById(R.id.imgLauncherModeOption2);
        builder.setView(dialogView);

        int[] optionArr = new int[]{R.id.viewLauncherModeOption1,
                R.id.viewLauncherModeOption2};
        int[] checkArr = new int[]{R.id.imgLauncherModeOption1,
                R.id.imgLauncherModeOption2};

        // The saved mode's option gets a visible check mark. A stored value other than 0 or 1
        // leaves both unchecked. Each listener receives its own index and the preferences.
        for (int i = 0; i < optionArr.length; i++) {
            View optionView = dialogView.findViewById(optionArr[i]);
            ImageView imgCheck = (ImageView) optionView.findViewById(checkArr[i]);
            if (i == savedMode) {
                imgCheck.setVisibility(View.VISIBLE);
            }
            optionView
                    .setOnClickListener(new LauncherModeClickListener(
                            this, i, prefs));
        }

        modeDialog = builder.create();
        modeDialog.show();
    }

    AlertDialog timeoutDialog;
    ImageView screenModeView0;
    ImageView screenModeView1;
    ImageView screenModeView2;
    int screenMode;
    // Seconds the watch screen stays on for the first two options; the third is typed in.
    int[] timeoutValues = {5, 10};

    final void showScreenTimeDialog() {
        SharedPreferences prefs = getPreferences(0);
        int savedMode = prefs.getInt("screen_on_time", 0);
        // screenMode starts at the saved option and is kept in a field for the option listeners of
        // this dialog.
        screenMode = savedMode;
        String savecCustomTime = WatchFaceFileUtils.getScreenTime(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_screen_time, null);
        screenModeView0 = (ImageView) dialogView
                .findViewById(R.id.imgScreenTimeOption1);
        screenModeView1 = (ImageView) dialogView
                .findViewById(R.id.imgScreenTimeOption2);
        screenModeView2 = (ImageView) dialogView
                .findViewById(R.id.imgScreenTimeOption3);
        builder.setView(dialogView);

        EditText custTimeInput = (EditText) dialogView
                .findViewById(R.id.inputScreenTimeValue);
        custTimeInput.setText(savecCustomTime);
        Editable etable = custTimeInput.getText();
        // Places the cursor after the prefilled custom time so typing appends to it.
        Selection.setSelection(etable, etable.length());

        int[] optionArr = new int[]{R.id.viewScreenTimeOption1,
                R.id.viewScreenTimeOption2, R.id.viewScreenTimeOption3};
        int[] checkArr = new int[]{R.id.imgScreenTimeOption1,
                R.id.imgScreenTimeOption2, R.id.imgScreenTimeOption3};

        for (int i = 0; i < optionArr.length; i++) {
            View optionView = dialogView.findViewById(optionArr[i]);
            ImageView imgCheck = (ImageView) optionView.findViewById(checkArr[i]);
            if (i == savedMode) {
                imgCheck.setVisibility(View.VISIBLE);
            }
            optionView
                    .setOnClickListener(new ScreenModeClickListener(
                            this, i));
        }
        Button btnCancel = (Button) dialogView
                .findViewById(R.id.btnCancelTimeSetting);
        btnCancel.setOnClickListener(new ScreenTimeoutCancelListener(
                this));

        custTimeInput.addTextChangedListener(new ScreenTimeTextWatcher(
                this));

        Button btnConfirm = (Button) dialogView
                .findViewById(R.id.btnConfirmTimeSetting);
        // The confirm listener gets the input field and the preferences, so it can read the typed
        // time when pressed.
        btnConfirm.setOnClickListener(new ScreenTimeoutClickListener(this,
                custTimeInput, prefs));

        timeoutDialog = builder.create();
        timeoutDialog.show();
    }

    private AlertDialog selectDialog;

    /**
     * Offers the values 1 to 5 in a list. selectDialog is kept in a field so onCheckedChanged can
     * close it.
     */
    final void showSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_picker_select, null);
        ListView listview = (ListView) dialogView.findViewById(R.id.lvData);
        builder.setView(dialogView);
        ArrayList<Integer> items = new ArrayList<Integer>();
        items.add(1);
        items.add(2);
        items.add(3);
        items.add(4);
        items.add(5);
        selectDialog = builder.create();
        SortOptionAdapter adapter = new SortOptionAdapter(selectDialog, items);
        listview.setAdapter(adapter);
        selectDialog.show();
    }


    /**
     * Only acts when id 180 was found in the catalogue during onCreate. It marks the item, sets
     * the updating flag, and drops any finished entry and download record for that id. It then
     * deletes the old APK and its partial .tmp file so the download starts clean, and re-registers
     * the item and the download.
     */
    final void doUpdate() {
        if (updateItem != null) {
            updateItem.setLaunchActivity("update");
            updating = true;
            if (AppData.getInstance().finishedTasks
                    .findById(updateItem.getAppId()) != null)
                AppData.getInstance().finishedTasks.removeById(updateItem
                        .getAppId());
            DownloadTracker.finishDownload(context,
                    updateItem.getAppId());
            File apkFile = new File(apkPath);
            if (apkFile.exists())
                apkFile.delete();
            // replace changes every ".apk" in the path, for example "a/b.apk" becomes "a/b.tmp".
            File tempFile = new File(apkPath.replace(".apk", ".tmp"));
            if (tempFile.exists())
                tempFile.delete();
            AppData.getInstance().finishedTasks.add(updateItem);
            DownloadTracker
                    .addDownload(context, updateItem.getAppId());
            Toast.makeText(context, getString(R.string.start_update),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showRateDialog() {
        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_rate_info, null);
        TextView confirmView = (TextView) dialogView
                .findViewById(R.id.rate_dialog_confirm);
        TextView cancelView = (TextView) dialogView
                .findViewById(R.id.rate_dialog_cancel);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView).create();

        // The confirm action is enabled and coloured as active only when PrefUtils.isEnabled is
        // true; otherwise it is greyed out with the hint colour.
        if (PrefUtils.isEnabled(this)) {
            confirmView.setEnabled(true);
            confirmView.setTextColor(getResources().getColor(
                    R.color.mz_dialog_title));
        } else {
            confirmView.setEnabled(false);
            confirmView.setTextColor(getResources().getColor(R.color.text_hit));
        }
        dialog.show();
        cancelView.setOnClickListener(new ExitAppClickListener(this));
        confirmView.setOnClickListener(new LogoutClickListener(this));
    }

    private void showFeedbackDialog() {
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.feedback_evaluation,
                null);
        // Kept in a field so code outside this method can reach the dialog after it is shown.
        shareDialog = new AlertDialog.Builder(this).setView(dialogView)
                .create();
        shareDialog.show();
        RelativeLayout layoutOne = (RelativeLayout) dialogView
                .findViewById(R.id.share_sina);
        RelativeLayout layoutTwo = (RelativeLayout) dialogView
                .findViewById(R.id.share_weChat);
        RelativeLayout layoutThree = (RelativeLayout) dialogView
                .findViewById(R.id.share_by_mail);
        TextView sinaText = (TextView) dialogView.findViewById(R.id.text_sina);
        TextView wechatText = (TextView) dialogView
                .findViewById(R.id.text_weChat);
        TextView mailText = (TextView) dialogView.findViewById(R.id.text_mail);
        // The first two labels switch between the three layouts through listeners that hold all of
        // them; the mail label gets a separate listener.
        sinaText.setOnClickListener(new TabSwitchClickListener(
                this, layoutOne, layoutTwo, layoutThree));
        wechatText.setOnClickListener(new TabSwitchClickListenerB(
                this, layoutOne, layoutTwo, layoutThree));
        mailText.setOnClickListener(new DismissVClickListener(SettingActivity.this));
    }

    AlertDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        registerNetworkReceiver();
        initViews();

        // Every lookup here uses id 180, the same id installApk and checkUpdate check for this
        // app's own update.
        detailUrl = AppUrls.getAppDetailUrl(context, 180);
        apkPath = StoreUtils.buildApkPath(180);
        updateItem = AppData.getInstance().taskList
                .findById(180);
        connectWearApi();

        changeReceiver = new ChangeReceiver(this);
        IntentFilter changeFilter = new IntentFilter();
        changeFilter.addAction("com.action.location.change");
        changeFilter.addAction("com.action.frequency.change");
        registerReceiver(changeReceiver, changeFilter);

        // 启动时直接进行更新检测
        if (getIntent().getBooleanExtra("update", false)) {
            checkUpdate();
        }

    }

    ImageView styleView2;
    ImageView styleView0;
    ImageView styleView1;
    /**
     * Two modes, 0 and -1, are kept with selectedIndex for the style dialog's listeners.
     */
    int[] wheelModes = {0, -1};
    int selectedIndex = 0;

    /**
     * The framework keeps the dialog returned here per id and calls this method only on first
     * creation, so the check mark reflects launcher_mode as it was then.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        SharedPreferences prefs = getPreferences(0);
        getString(R.string.setting_launcher_display_mode_full);
        getResources().getStringArray(R.array.watch_dial_title_list);
        int savedMode2 = prefs.getInt("launcher_mode", 0);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_launcher_mode_2,
                null);
        styleView2 = (ImageView) dialogView.findViewById(R.id.imgModeOption1);
        styleView0 = (ImageView) dialogView.findViewById(R.id.imgModeOption3);
        styleView1 = (ImageView) dialogView.findViewById(R.id.imgModeOption2);

        // The ids are listed in reverse, so index 0 is option 3 and index 2 is option 1. A saved
        // launcher_mode of 0 therefore shows the check on imgModeOption3, which is held in
        // styleView0.
        int[] optionIds = {R.id.viewModeOption3, R.id.viewModeOption2,
                R.id.viewModeOption1};
        int[] checkIds = {R.id.imgModeOption3, R.id.imgModeOption2,
                R.id.imgModeOption1};

        for (int i = 0; i < checkIds.length; i++) {
            View optionView = dialogView.findViewById(optionIds[i]);
            ImageView viewCheck = (ImageView) optionView
                    .findViewById(checkIds[i]);
            if (i == savedMode2) {
                viewCheck.setVisibility(View.VISIBLE);
            }
            optionView
                    .setOnClickListener(new LauncherStyleClickListener(
                            this, i, prefs));
        }

        return new AlertDialog.Builder(context)
                .setView(dialogView)
                .setOnCancelListener(
                        new LauncherStyleCancelListener(
                                this)).create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is created in onCreate, so it exists here. It is disconnected only if a
        // connection was actually made.
        if (wearClient.isConnected())
            wearClient.disconnect();
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutView:
                showRateDialog();
                break;
            case R.id.helpRow:
                Intent helpIntent = new Intent(SettingActivity.this, HelpActivity.class);
                helpIntent.putExtra("type", 1);
                startActivity(helpIntent);
                break;
            case R.id.feedbackView:
                showFeedbackDialog();
                break;
            // While an update is running, taps on this row are ignored.
            case R.id.updateCheckRow:
                if (!updating)
                    checkUpdate();
                break;
            case R.id.reviewView:
                // Clears the guide flag and the splash version before opening SplashActivity in
                // review mode, so it behaves as on a first run.
                saveGuideData(false);
                resetSplashVersion();
                Intent splashIntent = new Intent(SettingActivity.this, SplashActivity.class);
                splashIntent.putExtra("review", "review");
                startActivity(splashIntent);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Connection state isn't tracked in these callbacks; each send instead checks isConnected at
     * the moment it runs.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void installApk(int id) {
        super.installApk(id);
        // For this app's own update the flag is cleared, and InstallApkRunnable runs 2000 ms later
        // on a Handler tied to the calling thread's looper.
        if (id == 180) {
            updating = false;
            new Handler().postDelayed(new InstallApkRunnable(SettingActivity.this), 2000);
        }
    }

    @Override
    public void onTaskError(int id) {
        // Any task error clears the updating flag, whichever task failed.
        super.onTaskError(id);
        updating = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // Reads the first character of the tapped button's text as the frequency, for example "3
        // minutes" saves 3. It relies on showSelectDialog having created selectDialog, and with
        // the options 1 to 5 a single digit covers every value.
        StoreUtils.saveWeatherUpdateFrequency(Integer.valueOf(String.valueOf(arg0.getText().charAt(0))).intValue());
        selectDialog.dismiss();
    }

    // The phone's cache is cleared by CacheClearTask; the watch is told to clear its own.
    final void onCacheClearStarted() {
        sendClearCacheRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
