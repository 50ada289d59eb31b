/*
 * Shows one watch face's detail screen: it resolves the face from the intent's id, fills in the
 * preview, buttons and clock, and gets the face files ready. readIntent looks the face up in
 * AppData's failedTasks list, then in the local watch database, and only if both miss does it ask
 * the server. In that case it returns before bindViews runs and before the toolbar title is
 * picked. Once a face is known, startDownload either unzips the cached files on an AsyncTask or
 * downloads them. A download broadcast receiver lives from onCreate to onDestroy, and the analog
 * clock follows pause, resume and destroy.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.AnalogClock;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;

public class FaceDetailActivity extends DownloadNotificationActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    int faceId = 0;
    String title = "";
    String titleEnglish = "";
    FaceInfo face = null;
    FaceDownloadReceiver downloadReceiver;
    /**
     * When false, a cached face is unzipped on the thread-pool executor; when true, the same unzip
     * goes through execute() instead (see startDownload).
     */
    boolean forceDownload = false;
    boolean created = false;
    FaceUnzipTask downloadTask = null;
    View overlayView = null;
    String toolbarTitle;
    boolean autoMode = false;
    Button actionButton;
    Button downloadButton;
    ImageView favoriteIcon = null;
    Button deleteButton;
    TextView infoText;
    ImageView faceImage;
    AnalogClock clockView;
    ProgressBar progressBar;
    int index;
    /**
     * True until startDownload launches an unzip task; onDestroy cancels the task only while this
     * is still true.
     */
    boolean idle = true;

    /**
     * The Google API client callbacks are no-ops, so connection events change nothing on this
     * screen.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent runs before the toolbar setup so toolbarTitle is already filled in when it is
        // applied. startDownload does nothing while the face is still being fetched from the
        // server, because face is null then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_detail_activity);
        readIntent();
        registerNetworkReceiver();
        created = true;
        startDownload();

        registerDownloadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // startDownload sets idle to false whenever it starts an unzip task, so cancellation here
        // only happens while idle is still true.
        if (idle && downloadTask != null) {
            downloadTask.cancel(true);
        }
        face = null;
        if (clockView != null) {
            clockView.release();
            clockView = null;
        }

        // Pairs with registerDownloadReceiver in onCreate; the null check skips unregistering when
        // registration never ran.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; the item is
        // still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // clockView is null before bindViews runs and after onDestroy, so the clock is only paused
        // when it exists.
        if (clockView != null)
            clockView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (clockView != null)
            clockView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id extra yields 0; the title extras may be null, which the isEmpty check
            // below tolerates.
            faceId = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            titleEnglish = intent.getStringExtra("titleEnglish");
            face = findCachedFace(faceId);
            // Lookup order is the shared failedTasks list first, then the local watch database,
            // then the server.
            if (face == null) {
                face = findFaceById(faceId);
                if (face == null) {
                    // The early return skips reading isAuto, binding the views and choosing the
                    // toolbar title for a face that must come from the server.
                    loadFaceFromServer();
                    return;
                }
            }
            autoMode = intent.getBooleanExtra("isAuto", false);
        }

        bindViews();

        if (!TextUtils.isEmpty(title)) {
            toolbarTitle = LocaleUtils.pickText(context, title, titleEnglish);
        }
    }

    void showDeleteDialog(FaceInfo info) {
        // Builds the confirmation dialog from the shared dialog layout. The cancel and confirm
        // views are wired after show(), and the confirm listener gets both the face to delete and
        // the dialog.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(getString(R.string.dialog_delete_title));
        ((TextView) contentView.findViewById(R.id.message)).setText(getString(R.string.dialog_delete_message));
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(contentView).setOnCancelListener(new FaceDetailDeleteCancelListener(this)).create();
        alertDialog.show();
        contentView.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, alertDialog));
        contentView.findViewById(R.id.confirm).setOnClickListener(new ConfirmDeleteClickListener(this, info, alertDialog));
    }

    private FaceInfo findFaceById(int id) {
        FaceInfo faceInfo = null;
        // Linear scan of the locally stored watches; it returns the first entry whose id matches,
        // or null when the list is null, empty or has no match.
        List list = WatchDatabase.queryLocalWatches(this);
        if (list != null && list.size() != 0) {
            int total = list.size();
            for (int i = 0; i < total; i++) {
                faceInfo = (FaceInfo)list.get(i);
                if (faceInfo.id == id) {
                    return faceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Matches failedTasks entries against the faceId field, which readIntent sets just before
     * calling this; returns null on an empty list or no match.
     */
    final FaceInfo findCachedFace(int id) {
        int count = AppData.getInstance().failedTasks.size();
        for (int i = 0; i < count; i++) {
            FaceInfo info = (FaceInfo) AppData.getInstance().failedTasks.get(i);
            if (info.getFaceId() == faceId) {
                return info;
            }
        }
        return null;
    }

    /**
     * Must run only after face is set. The early null checks guard the title and image, but from
     * the clock setup onward face is dereferenced directly.
     */
    final void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        deleteButton = (Button) findViewById(R.id.delete_button);
        actionButton = (Button) findViewById(R.id.action_button);
        infoText = (TextView) findViewById(R.id.info_text);
        overlayView = findViewById(R.id.download_button);
        if (face != null)
            LocaleUtils.setLocalizedText(context, face.getTitle(), face.getTitleEnglish(), infoText);

        faceImage = (ImageView) findViewById(R.id.face_image);
        if (face != null) {
            String imageUrl = face.getImageUrl();
            // An empty image URL shows the landscape placeholder instead of starting a load.
            if (!TextUtils.isEmpty(imageUrl)) {
                AppContext.getInstance().getImageLoader().displayImage(imageUrl, faceImage);
            } else {
                faceImage.setImageResource(R.drawable.placeholder_landscape);
            }
        }
        clockView = (AnalogClock) findViewById(R.id.clock_view);
        clockView.setFACE_TYPE(face.getFaceType());
        downloadButton = (Button) findViewById(R.id.retry_button);
        // A cached image means the face files are present, so the retry button is hidden and the
        // action button is enabled. Otherwise the action button gets the retry background and is
        // disabled.
        if (WatchFaceFileUtils.isImageCached(face.getFaceId())) {
            downloadButton.setVisibility(View.INVISIBLE);

            actionButton.setBackgroundResource(R.drawable.action_button_bg_ok);
            actionButton.setEnabled(true);

            // Exactly one of the two is shown: the delete button when the face is absent from the
            // local watch database, the overlay when it is present.
            if (!WatchDatabase.hasLocalWatch(context, face.getFaceId())) {
                deleteButton.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.INVISIBLE);
            } else {
                deleteButton.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.VISIBLE);
            }
        } else {
            actionButton.setBackgroundResource(R.drawable.action_button_bg_retry);
            actionButton.setEnabled(false);
        }


        favoriteIcon = (ImageView)findViewById(R.id.favorite_icon);
        // Blue icon for a face that is not collected, red for one that is.
        if (!face.isCollected()) {
            favoriteIcon.setImageResource(R.drawable.icon_shoucang_blue);
        } else {
            favoriteIcon.setImageResource(R.drawable.icon_shoucang_red);
        }

        deleteButton.setOnClickListener(new FavoriteClickListener(this));
        actionButton.setOnClickListener(new CancelDownloadClickListener(this));


        favoriteIcon.setOnClickListener(new FaceDetailCollectClickListener(this));
        downloadButton.setOnClickListener(new RetryClickListener(this));

        overlayView.setOnClickListener(new DeleteClickListener(this));
        // The overlay takes clicks only when the face image is cached, matching the button states
        // chosen above.
        overlayView.setEnabled(face != null && WatchFaceFileUtils.isImageCached(face.getFaceId()));
        // Runs last because it resizes clockView and faceImage, which must already be looked up.
        adjustLayout();
    }

    final void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void registerNetworkReceiver() {
        // Only configures the toolbar as the action bar, with toolbarTitle, white title text and
        // the back indicator; it registers no receiver.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbarTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.activity_back);
    }

    private void registerDownloadReceiver() {
        // Listens for the face download broadcast action while the activity exists; onDestroy
        // unregisters it.
        downloadReceiver = new FaceDownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download");
        registerReceiver(downloadReceiver, filter);
    }

    private void loadFaceFromServer() {
        // Asynchronous: this returns before the face is known, and the callback receives this
        // activity.
        ApiRequests.getJson(context, AppUrls.getFacerUrl(this, faceId), new FaceDetectCallback(this));
    }

    private void adjustLayout() {
        if (face != null) {
            // Only faceType 1 is resized; other types keep the sizes from the layout.
            if (face.getFaceType() == 1) {
                int width = (int) getResources().getDimension(R.dimen.analog_clock_size);
                // Example: an analog_clock_size of 300px gives a clockWidth of 240. clockHeight is
                // 320, or 280 when sizeType is 1.
                int clockWidth = (int) (width * 0.8f);
                int clockHeight = 320;
                if (face.getSizeType() == 1) {
                    clockHeight = 280;
                }

                clockView.setClockSize(clockWidth, clockWidth, clockHeight, clockHeight);
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) clockView.getLayoutParams();
                layout.width = clockWidth;
                layout.height = clockWidth;
                // The left margin is 1px. The top margin is the dimension minus 1, truncated to
                // int, so 20.5 becomes 19.
                layout.setMargins((int) 1.0f, (int) (getResources().getDimension(R.dimen.analog_clock_margin_top) - 1.0f), 0, 0);
                clockView.setLayoutParams(layout);

                layout = (FrameLayout.LayoutParams) faceImage.getLayoutParams();
                layout.width = clockWidth;
                layout.height = clockWidth;
                layout.setMargins((int) 1.0f, (int)(getResources().getDimension(R.dimen.preview_image_margin_top) - 1.0f), 0, 0);
                faceImage.setLayoutParams(layout);

                ImageView bottomImage = (ImageView) findViewById(R.id.button_shadow);
                bottomImage.setBackgroundResource(R.drawable.bottom_shadow);
                layout = (FrameLayout.LayoutParams) bottomImage.getLayoutParams();
                // The bottom shadow uses the same 0.8 scale, so a 100 by 40 dimension pair becomes
                // 80 by 32.
                float ratio =  0.8f;

                float imageWidth = getResources().getDimension(R.dimen.bottom_button_shadow_w);
                float imageHeight = getResources().getDimension(R.dimen.bottom_button_shadow_h);
                int imageMarginTop = (int) getResources().getDimension(R.dimen.bottom_shadow_margin_top);

                layout.width = (int) (imageWidth * ratio);
                layout.height = (int) (imageHeight * ratio);
                layout.setMargins(0, (int) imageMarginTop, 0, 0);
                bottomImage.setLayoutParams(layout);
            }
        }
    }

    final void startDownload() {
        if (face != null) {
            int faceId = face.getFaceId();
            // Cached files are unzipped on the parallel thread-pool executor unless forceDownload
            // is set. Clearing idle keeps onDestroy from cancelling the task.
            if (WatchFaceFileUtils.isImageCached(faceId) && !forceDownload) { // 已经下载
                idle = false;
                downloadTask = new FaceUnzipTask(this);
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, faceId);
            } else if (WatchFaceFileUtils.isImageCached(faceId)) {
                idle = false;
                downloadTask = new FaceUnzipTask(this);
                downloadTask.execute(faceId);
            } else {
                // Not cached: the file is downloaded from the face's URL, and the handler gets the
                // face id.
                ApiRequests.downloadFile(face.getDownloadUrl(), new FaceDownloadHandler(this, faceId));
            }
        }
    }

    private String remarkUrl() {
        return "http://api.watchstore.example/post/RemarkDownloadFacerLog";
    }

  final void recordWatch(int faceId) {
            // An empty userid is sent when none is stored, categoryId is always 0, and uniqueId
            // comes from StoreUtils.
            String userid = PrefUtils.getString(this, "userid", "");
            HashMap requestParams = new HashMap();
            requestParams.put("userId", userid);
            requestParams.put("facerId", String.valueOf(faceId));
            requestParams.put("categoryId", String.valueOf(0));
            requestParams.put("uniqueId", StoreUtils.getUniqueId(this));
            // The request is tagged collect_watch, and the callback receives the face id.
            ApiRequests.post(this.remarkUrl(), requestParams, "collect_watch", new FaceDeleteCallback(this, faceId));
    }

    public void removeCollection(String userId, FaceInfo faceInfo) {
            // Posts only the user id and face id, tagged collect_delete; the callback receives the
            // whole FaceInfo.
            String url = "http://api.watchstore.example/post/RemoveDownloadFacerLog";
            HashMap requestParams = new HashMap();
            requestParams.put("userId", userId);
            requestParams.put("facerId", String.valueOf(faceInfo.getFaceId()));
            ApiRequests.post(url, requestParams, "collect_delete", new FaceSaveCallback(this, faceInfo));
    }

}
