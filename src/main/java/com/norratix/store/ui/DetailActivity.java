/*
 * onCreate reads the extras, builds the views and requests the detail with DetailLoadCallback as
 * the callback. bindData ties the screen to one AppInfo taken from AppData's taskList, so any code
 * that looks the app up there by id gets the same object. Status broadcasts reach
 * handleStatusIntent, which redraws the button only for this app's id. onClick maps the app's
 * numeric state to a download, pause, install or launch call.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.DetailModel;
import com.norratix.store.utils.StoreUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An app's detail: opened with the app id under "id" and its title under "title" ("isAuto" starts
 * the download once the detail is in). The action button downloads, pauses, resumes, installs or
 * opens the app as its state says; the progress shows under it while it downloads.
 */
public class DetailActivity extends DownloadNotificationActivity implements View.OnClickListener {

    DetailModel detail;
    AppInfo app;
    Button actionButton;
    Button cancelButton;
    ProgressBar progressBar;
    LinearLayout imageContainer;
    /**
     * showDetail fills both lists with the same image addresses, in the answer's order.
     */
    ArrayList imageUrls = new ArrayList();
    ArrayList previewImages = new ArrayList();
    /**
     * From the "id" extra, and 0 when the extra is missing.
     */
    int appId;
    /**
     * When true, bindData starts the download itself if the app is in state 0.
     */
    boolean isAuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        appId = getIntent().getIntExtra("id", 0);
        isAuto = getIntent().getBooleanExtra("isAuto", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionButton = (Button) findViewById(R.id.detail_action);
        // Starts disabled; onClick also does nothing until bindData has set app.
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.detail_cancel);
        cancelButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.detail_progress);
        imageContainer = (LinearLayout) findViewById(R.id.detail_images);
        ApiRequests.getJson(this, AppUrls.getAppDetailUrl(this, appId), new DetailLoadCallback(this));
    }

    void showDetail(DetailModel model) {
        JSONArray images = model.getData().optJSONArray("images");
        imageUrls.clear();
        previewImages.clear();
        // A missing "images" array leaves both lists empty.
        for (int i = 0; images != null && i < images.length(); i++) {
            imageUrls.add(images.optString(i));
            previewImages.add(images.optString(i));
        }
    }

    void bindData(JSONObject data) {
        AppInfo parsed = AppInfo.fromJson(data);
        // An app already in the shared taskList is reused, so its state and progress carry over;
        // only an app that is not there yet is added.
        app = AppData.getInstance().taskList.findById(parsed.getId());
        if (app == null) {
            app = parsed;
            AppData.getInstance().taskList.add(app);
        }
        ((TextView) findViewById(R.id.detail_name)).setText(app.getTitle());
        ((TextView) findViewById(R.id.detail_info)).setText(app.getVersion() + "  |  "
                + android.text.format.Formatter.formatFileSize(this, app.getSize())
                + (app.getDeveloper().isEmpty() ? "" : "  |  " + app.getDeveloper()));
        ((TextView) findViewById(R.id.detail_summary)).setText(app.getSummary());
        AppContext.getInstance().getImageLoader().displayImage(app.getLogoUrl(), (ImageView) findViewById(R.id.detail_icon));
        refreshButton();
        // The automatic start happens only from state 0, and goes the same way as a tap on the
        // action button.
        if (isAuto && app.getState() == 0) {
            onClick(actionButton);
        }
    }

    void refreshButton() {
        if (app == null) return;
        int state = app.getState();
        // In state 1 the button shows the progress text; every other state shows its label.
        actionButton.setText(state == 1 ? app.getProgressText() : app.getStateLabel());
        // The progress bar and the cancel button show only in states 1 and 2.
        progressBar.setVisibility(state == 1 || state == 2 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(app.getProgress());
        cancelButton.setVisibility(state == 1 || state == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * PictureActivity receives the list as a Serializable under "list" and the start position
     * under "index".
     */
    void showImagePreview(ArrayList images, int index) {
        Intent intent = new Intent(this, PictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("list", images);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (app == null) return;
        if (v == cancelButton) {
            // Cancel is checked before the state switch, so it works in any state.
            StoreUtils.cancelDownload(this, app.getPackageName(), true);
            return;
        }
        switch (app.getState()) {
            case 0:
                app.setSource("detail");
                // Queues the download through DownloadTracker and records the app in
                // finishedTasks; the exists check keeps it from being added twice.
                DownloadTracker.addDownload(this, app.getId());
                if (!AppData.getInstance().finishedTasks.exists(app)) {
                    AppData.getInstance().finishedTasks.add(app);
                }
                break;
            case 1:
                DownloadTracker.pauseDownload(this, app.getId());
                break;
            case 2:
                DownloadTracker.setInstalled(this, app.getId());
                break;
            case 3:
                // Installs the APK at the path built from the app id, and does nothing if that
                // file is missing.
                String path = StoreUtils.buildApkPath(app.getId());
                if (new File(path).exists()) {
                    StoreUtils.installApkFile(this, path);
                }
                break;
            case 4:
                StoreUtils.launchAppIfReady(this, app.getId());
                break;
        }
    }

    @Override
    public void handleStatusIntent(Intent intent) {
        super.handleStatusIntent(intent);
        // Only status broadcasts for this app's id redraw the button.
        if (app != null && intent.getIntExtra("id", 0) == app.getId()) {
            refreshButton();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true right after finishing, so the superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
