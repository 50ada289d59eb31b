/*
 * onCreate wires the form to listener classes that receive the activity. It also registers a
 * receiver for location and login broadcasts and asks the server for the post types. On publish,
 * validateAndSubmit checks the login and the text, shows the loading dialog, and either starts
 * PostEditTagLoadTask or calls submitPost at once. submitPost builds the HTML message from the
 * text, uploadedUrls and the city. Pictures come in through onActivityResult, which records each
 * file in photoFiles and adds a preview tile. The static helpers are shared with the post detail
 * screen.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norratix.store.R;
import com.norratix.store.adapter.IconGridAdapter;
import com.norratix.store.adapter.TextListAdapter;
import com.norratix.store.c.ResultCallback;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.emoji.EmojiItem;
import com.norratix.store.utils.ImageCompressor;
import com.norratix.store.utils.ImagePicker;
import com.norratix.store.utils.MultipartUtils;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Writes a new post on the board given by the "fid" extra: a type from the server's list, a
 * title, the text (with emoji codes), up to 10 pictures and the place. Pictures are uploaded
 * first (PostEditTagLoadTask), then the post goes out with an img tag for each.
 */
public class PostEditActivity extends DownloadNotificationActivity implements ResultCallback {
    /**
     * These let onActivityResult tell a camera shot from a picked document.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_PICK = 2;
    Context context;
    /**
     * The board id comes from the "fid" extra and is 0 when the extra is missing; it is sent with
     * the post.
     */
    int fid;
    /**
     * Sent as typeid; this class only reads it, and it starts at 0.
     */
    int typeId;
    ArrayList typeItems = new ArrayList();
    TextListAdapter typeAdapter;
    /**
     * Files are kept in the order they were added, and a file's index gives its upload key, img0,
     * img1 and so on.
     */
    ArrayList photoFiles = new ArrayList();
    /**
     * submitPost reads this list and adds one img tag per entry, in list order; nothing in this
     * class adds to it.
     */
    ArrayList uploadedUrls = new ArrayList();
    InputMethodManager inputMethodManager;
    EditText titleEdit;
    EditText contentEdit;
    CheckBox autoCheckBox;
    CheckBox shareCheckBox;
    ImageView clearImageView;
    View addPhotoIcon;
    View photoScroll;
    LinearLayout photoContainer;
    TextView photoCountView;
    View emojiPanel;
    TextView albumLabel;
    Button submitButton;
    View loadingView;
    AlertDialog loadingDialog;
    AlertDialog tipDialog;
    PostEditLocationReceiver locationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_edit);
        context = this;
        fid = getIntent().getIntExtra("fid", 0);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.post_edit_title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
        Spinner typeSpinner = (Spinner) findViewById(R.id.post_edit_type);
        titleEdit = (EditText) findViewById(R.id.post_edit_title);
        contentEdit = (EditText) findViewById(R.id.post_edit_content);
        autoCheckBox = (CheckBox) findViewById(R.id.post_edit_picture_check);
        shareCheckBox = (CheckBox) findViewById(R.id.post_edit_emoji_check);
        clearImageView = (ImageView) findViewById(R.id.post_edit_camera);
        photoScroll = findViewById(R.id.post_edit_photo_scroll);
        photoContainer = (LinearLayout) findViewById(R.id.post_edit_photo_container);
        addPhotoIcon = findViewById(R.id.post_edit_add_photo);
        photoCountView = (TextView) findViewById(R.id.post_edit_photo_count);
        emojiPanel = findViewById(R.id.post_edit_emoji_panel);
        albumLabel = (TextView) findViewById(R.id.post_edit_location);
        submitButton = (Button) findViewById(R.id.post_edit_publish);
        typeAdapter = new TextListAdapter(typeItems, this);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new PostEditSpinnerListener(this));
        titleEdit.setOnFocusChangeListener(new PostEditFocusListener(this));
        contentEdit.setOnFocusChangeListener(new PostEditFocusClearListener(this));
        contentEdit.setOnClickListener(new PostEditInputClickListener(this));
        autoCheckBox.setOnCheckedChangeListener(new PostEditLocationCheckListener(this));
        shareCheckBox.setOnCheckedChangeListener(new PostEditPrivacyCheckListener(this));
        clearImageView.setOnClickListener(new PostEditCameraClickListener(this));
        addPhotoIcon.setOnClickListener(new PostEditImageLimitClickListener(this));
        photoScroll.setOnClickListener(new PostEditSubmitClickListener(this));
        albumLabel.setOnClickListener(new PostEditLocationClickListener(this));
        submitButton.setOnClickListener(new PostEditRefreshClickListener(this));
        findViewById(R.id.post_edit_cancel).setOnClickListener(new PostEditFinishClickListener(this));
        initEmojiPanel();
        View progressView = getLayoutInflater().inflate(R.layout.any_loading_view, null);
        // Shown while publishing; it can be cancelled with back, which goes to
        // PostEditCancelListener.
        loadingDialog = new AlertDialog.Builder(this).setView(progressView)
                .setOnCancelListener(new PostEditCancelListener(this)).setCancelable(true).create();
        View tipView = getLayoutInflater().inflate(R.layout.dialog_post_nickname, null);
        loadingView = tipView.findViewById(R.id.loadingView);
        // The submit listener gets the whole view the dialog is built from; the cancel listener
        // gets only the activity.
        tipView.findViewById(R.id.nickname_submit).setOnClickListener(new PostEditNicknameClickListener(this, tipView));
        tipView.findViewById(R.id.nickname_cancel).setOnClickListener(new PostEditDialogDismissListener(this));
        tipDialog = new AlertDialog.Builder(this).setView(tipView)
                .setOnCancelListener(new PostEditNicknameCancelListener(this)).create();
        // Registered for location-change and login-success, and unregistered in onDestroy.
        locationReceiver = new PostEditLocationReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.location.change");
        filter.addAction("com.action.login.success");
        registerReceiver(locationReceiver, filter);
        // The type request goes out last, once typeAdapter is attached to the spinner.
        ApiRequests.getJson(this, TopicUrls.getTopicTypeUrl(), new PostEditPublishCallback(this));
    }

    private void initEmojiPanel() {
        ArrayList pages = new ArrayList();
        pages.add(emojiPage(this, this));
        ((ViewPager) findViewById(R.id.post_edit_emoji_pager)).setAdapter(new PostEditImagePagerAdapter(this, pages));
    }

    /** One page of the 24 emoji; a tap hands the emoji to the callback. The post detail's panel shows it too. */
    static View emojiPage(Activity activity, ResultCallback callback) {
        ArrayList emojiItems = new ArrayList();
        for (int n = 0; n < 24; n++) {
            EmojiItem emojiItem = new EmojiItem();
            // Codes are padded to three digits inside "#(...)". For example, n = 0 gives "#(001)",
            // n = 9 gives "#(010)" and n = 23 gives "#(024)".
            emojiItem.setCode("#(0" + ((n + 1 > 9) ? (n + 1) : ("0" + (n + 1))) + ")");
            emojiItem.setIndex(n);
            emojiItem.setDescription("");
            // Drawables are found by name, d001 to d024; getIdentifier returns 0 when no such
            // drawable exists.
            emojiItem.setIconResId(activity.getResources().getIdentifier(String.format("d%03d", n + 1), "drawable", activity.getPackageName()));
            emojiItems.add(emojiItem);
        }
        View page = activity.getLayoutInflater().inflate(R.layout.any_community_discover_emoji_pager, null);
        GridView grid = (GridView) page.findViewById(R.id.discover_topic_quote_reply_emoji_grid_view);
        grid.setAdapter(new IconGridAdapter(activity, emojiItems, callback));
        return page;
    }

    @Override
    public void onResult(EmojiItem item) {
        // The code goes at the end of the text, not at the cursor, and the cursor then moves to
        // the end.
        contentEdit.setText(contentEdit.getEditableText().append(item.getCode()));
        contentEdit.setSelection(contentEdit.getEditableText().length());
    }

    final void openImagePicker() {
        pickPicture(this, REQUEST_PICK);
    }

    /** The phone's document picker for a JPEG picture, answered under requestCode (here and in the post detail). */
    static void pickPicture(Activity activity, int requestCode) {
        // CATEGORY_OPENABLE limits the choice to documents that can be opened as a stream, and the
        // type narrows it to JPEG.
        Intent request = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        request.addCategory(Intent.CATEGORY_OPENABLE);
        request.setType("image/jpeg");
        activity.startActivityForResult(request, requestCode);
    }

    /** The picked picture compressed, or as it is when it can't be; null when it has no path. */
    static File pickedPicture(Context context, Intent result) {
        String path = ImagePicker.getPathFromUri(context, result.getData());
        // A URI that can't be turned into a file path gives null, and the caller drops the result.
        if (path == null) return null;
        File file = ImageCompressor.compressImage(Uri.fromFile(new File(path)));
        // When the compressor returns null, the original file is used, so an uncompressed picture
        // still goes on to the size check.
        return file == null ? new File(path) : file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled picker or camera, or an answer without data, changes nothing.
        if (resultCode != Activity.RESULT_OK || result == null) return;
        File file = null;
        Bitmap preview = null;
        if (requestCode == REQUEST_PICK) {
            file = pickedPicture(this, result);
            if (file == null) return;
            // The preview for the tile is decoded from the chosen file with a 100 by 100 target.
            preview = CommunityQuoteReplyActivity.decodeSampledBitmap(file.getPath(), 100, 100);
        } else if (requestCode == REQUEST_CAMERA && result.getExtras() != null) {
            // The camera answer carries the bitmap itself under "data". It is written as a JPEG at
            // quality 90 into the cache directory, named by the current time so shots don't
            // overwrite each other.
            preview = (Bitmap) result.getExtras().get("data");
            file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                preview.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write drops the shot instead of adding the file.
                return;
            }
        }
        // This also catches an unknown request code or a camera answer without extras.
        if (file == null) return;
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; a larger file is not added.
        if (file.length() > 5 * 1024 * 1024) {
            cn.a.a.a.a.d.a(this, R.string.img_size_toobig_hint);
            return;
        }
        photoFiles.add(file);
        View tile = getLayoutInflater().inflate(R.layout.any_topic_quote_image_view, null);
        ((ImageView) tile.findViewById(R.id.discover_floor_item_gallery_preview_image)).setImageBitmap(preview);
        tile.findViewById(R.id.discover_topic_quote_reply_remove_image)
                .setOnClickListener(new PostEditImageRemoveClickListener(this, addPhotoIcon, file, tile));
        // Tiles go just before the add icon. Once the icon has been removed, its index is -1 and
        // the tile goes at the end.
        photoContainer.addView(tile, photoContainer.indexOfChild(addPhotoIcon) < 0 ? photoContainer.getChildCount() : photoContainer.indexOfChild(addPhotoIcon));
        // Example: adding the tenth picture takes the add icon out, so no eleventh can be
        // requested from it.
        if (photoFiles.size() >= 10) photoContainer.removeView(addPhotoIcon);
        photoCountView.setText(photoFiles.size() + "");
    }

    /**
     * Needs a login, a title and some text; with pictures they go up first.
     */
    final void validateAndSubmit() {
        // Without a login the user is sent to LoginActivity, and nothing is sent.
        if (!PrefUtils.isLoggedIn(this)) {
            cn.a.a.a.a.d.a(this, R.string.base_login_text);
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Both fields are trimmed first, so text made only of whitespace counts as empty.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim()) || TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            cn.a.a.a.a.d.a(this, R.string.post_edit_empty);
            return;
        }
        // The dialog shows before either path, so both the upload task and submitPost run behind
        // it.
        loadingDialog.show();
        if (photoFiles.size() > 0) {
            // The task runs on the thread pool executor rather than the serial default that
            // execute would use.
            new PostEditTagLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            submitPost();
        }
    }

    /**
     * The pictures go up as img0, img1, ...; returns the server's answer, or null on failure.
     */
    final String uploadPhotos() {
        return uploadPictures(this, photoFiles);
    }

    /** The upload of photoFiles here and of the post detail's reply pictures. */
    static String uploadPictures(Context context, List files) {
        // The user id is "0" when none is saved, and it goes both into the upload URL and into the
        // userId field.
        String userId = PrefUtils.getPref(context, "userid", "0");
        HashMap params = new HashMap();
        params.put("userId", userId);
        HashMap images = new HashMap();
        // Example: three files are sent as img0, img1 and img2, in list order.
        for (int n = 0; n < files.size(); n++) images.put("img" + n, files.get(n));
        try {
            return MultipartUtils.post(TopicUrls.getUploadPicUrl(userId), params, images);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException is printed and turned into null, so no exception reaches the caller.
            return null;
        }
    }

    final void submitPost() {
        String message = contentEdit.getText().toString().trim();
        for (int n = 0; n < uploadedUrls.size(); n++) {
            // Example: the text "Hi" with one URL u becomes "Hi<br /> <img src=u alt="" />".
            message = message + "<br /> <img src=" + uploadedUrls.get(n) + " alt=\"\" />";
        }
        String city = albumLabel.getText().toString();
        // The city line is added only when a city is saved and the label shows exactly that city;
        // any other label text is left out.
        if (!TextUtils.isEmpty(StoreUtils.getSavedCity()) && city.equals(StoreUtils.getSavedCity())) {
            message = message + "<br />" + city;
        }
        HashMap params = new HashMap();
        params.put("userid", PrefUtils.getPref(this, "userid", "0"));
        params.put("fid", String.valueOf(fid));
        params.put("typeid", String.valueOf(typeId));
        params.put("title", titleEdit.getText().toString().trim());
        params.put("message", message);
        // This method always sends 1, whatever the check boxes show.
        params.put("isPublic", "1");
        // The device's WLAN MAC address from StoreUtils goes with every post.
        params.put("identificationCode", StoreUtils.getWlanMacAddress());
        ApiRequests.postRequest(TopicUrls.getPostTopicUrl(), params, "", new PostEditPublishResultCallback(this));
    }

    final void saveNickname(String nickname) {
        HashMap params = new HashMap();
        params.put("userid", PrefUtils.getPref(this, "userid", "0"));
        params.put("nickname", nickname);
        // The nickname is handed to the callback as well as sent to the server.
        ApiRequests.postRequest(AppUrls.getSaveUserInfoUrl(), params, "", new PostEditNicknameCallback(this, nickname));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before onCreate reached the registration.
        if (locationReceiver != null) unregisterReceiver(locationReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the editor; the super call still runs.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
