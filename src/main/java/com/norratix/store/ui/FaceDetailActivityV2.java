/*
 * Shows a watch face's detail screen with a background image, author info, a preview image and a
 * row of thumbnails for choosing the preview. readIntent looks the face up in AppData's
 * failedTasks list and otherwise asks the server, skipping bindViews and the toolbar title. When
 * the face is known, bindViews fills in the views and setupThumbnails builds one thumbnail per
 * AppData hiddenTasks entry. A thumbnail choice travels as a type code: 28 and 31 map to positions
 * 0 and 1, other codes are used as positions directly. The position is saved through StoreUtils
 * and later read back as an index into AppData's activeIds to restore the preview and highlight.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.model.DownloadRequest;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.LocaleUtils;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.ViewUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.AnalogClock;
import com.norratix.store.widgets.CircleImageView;
import com.norratix.store.widgets.CustomScrollView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceDetailActivityV2 extends DownloadNotificationActivity {
    /**
     * Holds the selected-state overlays, one slot per hiddenTasks entry at the same index; slots
     * for null entries stay null.
     */
    ImageView[] thumbnails;
    private ViewGroup thumbnailContainer;
    private TextView titleView;
    private Rect hitRect;
    TextView subtitleView;

    {
        hitRect = new Rect();
    }

    int slideIndex;
    int slideCount;
    int currentIndex = 0;
    int faceId = 0;
    String title = "";
    String titleEnglish = "";
    FaceInfo face = null;
    ArrayList collected = new ArrayList();
    /**
     * When false, cached files unzip on the thread-pool executor; when true, they unzip through
     * execute() instead.
     */
    boolean downloadRunning = false;
    CustomScrollView scrollView;
    ImageView backgroundImage;
    ProgressBar progressBar;
    Button actionButton;
    TextView nameView;
    TextView authorView;
    ImageView faceImage;
    AnalogClock clockView;
    /**
     * True until startDownload launches an unzip task; onDestroy cancels the task only while this
     * is still true.
     */
    boolean idle = true;
    FaceDetailV2DownloadReceiver downloadReceiver;
    FaceDetailV2UnzipTask downloadTask = null;
    View touchOverlay;
    String toolbarTitle;
    /**
     * Set to AppData's activeIds in onCreate before readIntent, so bindViews can already read it.
     */
    ArrayList slides;
    Button primaryButton;
    Button secondaryButton;
    TextView userNameView;
    CircleImageView avatarView;
    ImageView previewImage;
    ImageView favoriteIcon;
    ImageView iconView;

    int pendingCount = 0;
    float touchStartX = 0.0f;
    float touchStartY = 0.0f;
    float touchLastX = 0.0f;
    float touchLastY = 0.0f;
    float touchDeltaX = 0.0f;
    float touchDeltaY = 0.0f;
    int touchMode = 0;

    /**
     * Shows only the overlay at the position derived from the code and hides every other one,
     * skipping null slots. For example, status 31 gives position 1, so thumbnails[1] is shown; a
     * code of 5 with two thumbnails hides both.
     */
    private void updateDownloadNotification(int status) {
        int faceIndex = status;
        // type codes 28 and 31 select the first and second thumbnail
        switch (status) {
            case 28:
                faceIndex = 0;
                break;
            case 31:
                faceIndex = 1;
                break;
        }

        if (thumbnails != null && thumbnails.length > 0) {
            for (int i = 0; i < thumbnails.length; i++) {
                ImageView thumbnailView = thumbnails[i];
                if (thumbnailView == null) {
                    continue;
                }
                if (faceIndex == i) {
                    thumbnailView.setVisibility(View.VISIBLE);
                } else {
                    thumbnailView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void setTypeIcon(int type, ImageView imageView) {
        // Type 1 and any value outside 2 to 5 keep the default style icon.
        int resId = R.drawable.ic_face_type_style;
        switch(type) {
            case 2:
                resId = R.drawable.ic_face_type_function;
                break;
            case 3:
                resId = R.drawable.ic_face_type_motion;
                break;
            case 4:
                resId = R.drawable.ic_face_type_background;
                break;
            case 5:
                resId = R.drawable.ic_face_type_photo;
                break;
        }
        imageView.setImageResource(resId);
    }

    void showDeleteDialog(FaceInfo info) {
        // Builds the confirmation dialog from the shared dialog layout. The cancel and confirm
        // views are wired after show(), and the confirm listener gets both the face and the
        // dialog.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.title);
        TextView messageView;
        titleView.setText(getString(R.string.dialog_delete_title));
        messageView = (TextView) contentView.findViewById(R.id.message);
        messageView.setText(getString(R.string.dialog_delete_message));
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(contentView).setOnCancelListener(new DownloadCancelListenerV2(this)).create();
        alertDialog.show();
        TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new FaceDeleteDialogDismissListener(this, alertDialog));
        TextView confirmButton = (TextView) contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this, info, alertDialog));
    }

    void loadImage(String url, ImageView imageView) {
        // Picasso loads asynchronously. centerCrop requires the resize call before it, which
        // scales the image to the preview dimensions and crops the overflow.
        RequestCreator requestCreator = Picasso.with(this).load(url);
        requestCreator.placeholder(R.drawable.icon_placeholder);
        int width;
        int height;
        width = (int) getResources().getDimension(R.dimen.preview_image_width);
        height = (int) getResources().getDimension(R.dimen.preview_image_height);
        requestCreator.resize(width, height).centerCrop().into(imageView);
    }

    /** Marks the chosen thumbnail (by its type code) and keeps the choice for the next visit. */
    final void selectFace(int type) {
        // Highlights the thumbnail for the code, then saves the same position: 28 saves 0, 31
        // saves 1, and any other code, such as 3, is saved unchanged.
        updateDownloadNotification(type);
        StoreUtils.saveSlideIndex(this, type == 28 ? 0 : type == 31 ? 1 : type);
    }

    final void showPreviewImage(int index) {
        // Uses the same code-to-position mapping as selectFace. The result indexes slides, so the
        // caller must pass a code whose position exists there; only an empty list is guarded.
        switch(index) {
            case 28:
                index = 0;
                break;
            case 31:
                index = 1;
                break;
        }

        if (slides != null && slides.size() > 0) {
            DownloadRequest request = (DownloadRequest) slides.get(index);
            loadImage(request.getImageUrl(), previewImage);
        }
    }

    /**
     * Searches only AppData's failedTasks, matching on the faceId field that readIntent sets just
     * before the call; returns null on an empty list or no match.
     */
    final FaceInfo findFaceById(int id) {
        int count = AppData.getInstance().failedTasks.size();
        for (int i = 0; i < count; i++) {
            FaceInfo info = (FaceInfo) AppData.getInstance().failedTasks.get(i);
            if (info.getFaceId() == faceId) {
                return info;
            }
        }
        return null;
    }

    final void recordWatch(int id) {
        // An empty userid is sent when none is stored, categoryId is always 0, and uniqueId comes
        // from StoreUtils.
        String userId = PrefUtils.getString(this, "userid", "");
        HashMap params = new HashMap();
        params.put("userId", userId);
        params.put("facerId", String.valueOf(id));
        params.put("categoryId", String.valueOf(0));
        params.put("uniqueId", StoreUtils.getUniqueId(this));
        // The request is tagged collect_watch, and the callback receives the face id.
        ApiRequests.post(this.remarkUrl(), params, "collect_watch", new FavoriteResponseCallback(this, id));
    }

    private void registerNetworkReceiver() {
        // Registers the download broadcast receiver for the activity's lifetime; onDestroy
        // unregisters it.
        downloadReceiver = new FaceDetailV2DownloadReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.face.download");
        registerReceiver(downloadReceiver, intentFilter);
    }

    private void setupToolbar() {
        // Needs readIntent to have run first so toolbarTitle is already set.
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

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            faceId = intent.getIntExtra("id", 0);
            title = intent.getStringExtra("title");
            titleEnglish = intent.getStringExtra("titleEnglish");
            // There is no local database lookup here, so a face missing from failedTasks is
            // fetched from the server. The early return then skips bindViews and the toolbar
            // title.
            face = findFaceById(faceId);
            if (face == null) {
                loadFaceFromServer();
                return;
            }
        }

        bindViews();

        if (!TextUtils.isEmpty(title)) {
            toolbarTitle = LocaleUtils.pickText(context, title, titleEnglish);
        }
    }

    final void startDownload() {
        if (face != null) {
            int faceId = face.getFaceId();
            // Cached files unzip on the parallel thread-pool executor unless downloadRunning is
            // set. Clearing idle keeps onDestroy from cancelling the task.
            if (WatchFaceFileUtils.isImageCached(faceId) && !downloadRunning) {
                idle = false;
                downloadTask = new FaceDetailV2UnzipTask(this);
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, faceId);
            } else if (WatchFaceFileUtils.isImageCached(faceId)) {
                idle = false;
                downloadTask = new FaceDetailV2UnzipTask(this);
                downloadTask.execute(faceId);
            } else {
                // Not cached: the file is downloaded from the face's URL, and the handler gets the
                // face id.
                ApiRequests.downloadFile(face.getDownloadUrl(), new FaceDetailV2DownloadHandler(this, faceId));
            }
        }
    }

    final void bindViews() {
        // Every view is looked up first. Face must be non-null by the cached-image check, since
        // from there on it is dereferenced directly.
        clockView = (AnalogClock) findViewById(R.id.clock_view);
        titleView = (TextView) findViewById(R.id.info_text);
        thumbnailContainer = (ViewGroup) findViewById(R.id.thumbnails);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        userNameView = (TextView) findViewById(R.id.username);
        subtitleView = (TextView) findViewById(R.id.subtitle_text);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        primaryButton = (Button) findViewById(R.id.retry_button);
        secondaryButton = (Button) findViewById(R.id.delete_button);
        actionButton = (Button) findViewById(R.id.download_button);
        nameView = (TextView) findViewById(R.id.name);
        authorView = (TextView) findViewById(R.id.author);
        iconView = (ImageView) findViewById(R.id.icon);
        favoriteIcon = (ImageView) findViewById(R.id.fav_icon);
        faceImage = (ImageView) findViewById(R.id.face_image);
        touchOverlay = findViewById(R.id.touch_overlay);
        previewImage = (ImageView) findViewById(R.id.preview);
        scrollView = (CustomScrollView) findViewById(R.id.scroll_view);
        findViewById(R.id.main_container);
        backgroundImage = (ImageView) findViewById(R.id.background_image);

        if (face != null) {
            LocaleUtils.setLocalizedText(context, face.getTitle(), face.getTitleEnglish(), titleView);
            AppContext.getInstance().getImageLoader().displayBackground(face.getImageUrl(), backgroundImage);
        }

        // When cached, the retry button is hidden, and which of the other two buttons shows
        // depends on the local watch database. When not cached, no visibility changes here, so the
        // layout defaults stay.
        if (WatchFaceFileUtils.isImageCached(face.getFaceId())) {
            primaryButton.setVisibility(View.INVISIBLE);

            if (!WatchDatabase.hasLocalWatch(context, face.getFaceId())) {
                secondaryButton.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
            } else {
                secondaryButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.VISIBLE);
            }
        }

        // The face's category picks the type icon through setTypeIcon.
        setTypeIcon(face.getCategory(), iconView);

        StoreUtils.bindAuthorInfo(face.getAuthor(), nameView, authorView, this, face.getDetail());

        if (!face.isCollected()) {
            favoriteIcon.setImageResource(R.drawable.icon_shoucang_blue);
        } else {
            favoriteIcon.setImageResource(R.drawable.icon_shoucang_red);
        }

        secondaryButton.setOnClickListener(new DownloadClickListenerV2(this));
        favoriteIcon.setOnClickListener(new FavoriteClickListenerV2(this));

        // Restores the preview from the saved position. A saved -1, or a position at or beyond
        // slides.size(), leaves the preview unset.
        if (slides != null && slides.size() > 0 && StoreUtils.getSelectedIndex(this) < slides.size() && StoreUtils.getSelectedIndex(this) != -1) {
            DownloadRequest request = (DownloadRequest) slides.get(StoreUtils.getSelectedIndex(this));
            loadImage(request.getImageUrl(), previewImage);
        }

        primaryButton.setOnClickListener(new RetryClickListenerV2(this));
        actionButton.setOnClickListener(new DeleteClickListenerV2(this));
        // The download-area button takes clicks only when the face image is cached.
        actionButton.setEnabled(face != null && WatchFaceFileUtils.isImageCached(face.getFaceId()));
        touchOverlay.setOnTouchListener(new PagerTouchListener(this));
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
        scrollView.setOnTouchListener(new TouchStateListener(this));
        subtitleView.setText(StoreUtils.formatDetail(face.getDetail()));
        // Runs last, after the container it fills has been found.
        setupThumbnails();
    }

    private void loadFaceFromServer() {
        // Asynchronous: this returns before the face is known, and the callback receives this
        // activity.
        ApiRequests.getJson(context, AppUrls.getFacerUrl(this, faceId), new FaceDetailV2ResponseCallback(this));
    }

    final void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void setupThumbnails() {
        // Inflates one thumbnail view per non-null hiddenTasks entry and adds it to the container
        // in list order. Its selected overlay goes into thumbnails at the same index, so positions
        // stay aligned even when a null entry is skipped.
        ArrayList hiddenTasks = AppData.getInstance().hiddenTasks;
        thumbnails = new ImageView[hiddenTasks.size()];
        for (int index = 0; index < hiddenTasks.size(); ++index) {
            DownloadRequest request = (DownloadRequest) hiddenTasks.get(index);
            if (request != null) {
                View customView = getLayoutInflater().inflate(R.layout.thumbnail_view, null);
                ImageView imageView = (ImageView) ViewUtils.findCachedView(customView, R.id.thumbnail);
                ImageView iconView = (ImageView) ViewUtils.findCachedView(customView, R.id.thumbnail_selected);
                thumbnails[index] = iconView;

                // An empty image URL shows the landscape placeholder instead of starting a load.
                if (!TextUtils.isEmpty(request.getImageUrl())) {
                    AppContext.getInstance().getImageLoader().displayThumbnail(request.getImageUrl(), imageView);
                } else {
                    imageView.setImageResource(R.drawable.placeholder_landscape);
                }

                // Each view's click listener carries its own request.
                customView.setOnClickListener(new SelectFaceClickListener(this, request));
                thumbnailContainer.addView(customView);
            }
        }
        ArrayList activeIds = AppData.getInstance().activeIds;
        // Restores the highlight: the saved position indexes activeIds, and that entry's type code
        // is passed on. For example, a saved 1 whose entry has type 31 shows thumbnails[1]. Size
        // is checked before get, and -1 is skipped.
        if (StoreUtils.getSelectedIndex(this) < activeIds.size() && activeIds.size() > 0 && StoreUtils.getSelectedIndex(this) != -1) {
            DownloadRequest request = (DownloadRequest) activeIds.get(StoreUtils.getSelectedIndex(this));
            updateDownloadNotification(request.getType());
        }
    }

    public void removeCollection(String userId, FaceInfo face) {
            // Posts only the user id and face id, tagged collect_delete; the callback receives the
            // whole FaceInfo.
            String url = "http://api.watchstore.example/post/RemoveDownloadFacerLog";
            HashMap requestParams = new HashMap();
            requestParams.put("userId", userId);
            requestParams.put("facerId", String.valueOf(face.getFaceId()));
            ApiRequests.post(url, requestParams, "collect_delete", new ToggleFavoriteCallback(this, face));
    }

    private String remarkUrl() {
        return "http://api.watchstore.example/post/RemarkDownloadFacerLog";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // slides must be assigned before readIntent, because bindViews reads it for the preview.
        // setupToolbar comes after readIntent so the chosen title is applied, and startDownload
        // does nothing while the face is still being fetched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_detail_activity_v2);

        slides = AppData.getInstance().activeIds;
        readIntent();
        setupToolbar();
        startDownload();
        registerNetworkReceiver();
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

        // Pairs with registerNetworkReceiver in onCreate; the null check skips unregistering when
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

        if (clockView != null) {
            clockView.pause();
            // The background image is shown while the clock is paused.
            backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // clockView is null before bindViews runs and after onDestroy, so the clock is only
        // resumed when it exists.
        if (clockView != null) {
            clockView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
