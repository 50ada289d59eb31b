/*
 * Provides a screen for composing a help post with a title, a body, emoji codes and up to ten
 * attached images, then sending it to the topic service. Images come from the camera's thumbnail
 * extra or from a document or content picker. Each image is compressed by ImageCompressor and
 * rejected if it is larger than 5 MB; otherwise it is appended to imageFiles and shown in
 * imageContainer ahead of a trailing add tile. On submit, the form is checked and login is
 * required. If any files are attached, FaceHelpLoadTask runs on the thread pool; if not,
 * postFeedback sends the form directly and the reply goes to FaceHelpSubmitCallback.
 */
package com.norratix.store.ui;

import com.norratix.store.R;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.AppConfig;
import com.norratix.store.DownloadActivity;
import com.norratix.store.adapter.IconGridAdapter;
import com.norratix.store.c.ResultCallback;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.DeviceInfo;
import com.norratix.store.model.emoji.EmojiItem;
import com.norratix.store.utils.AppVersion;
import com.norratix.store.utils.IconResources;
import com.norratix.store.utils.ImageCompressor;
import com.norratix.store.utils.ImagePicker;
import com.norratix.store.utils.MultipartUtils;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.device.DeviceProperties;
import com.norratix.store.widgets.PopupFactory;
import com.norratix.store.widgets.common.CircleIndicator;
import cn.common.ui.widget.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class FaceHelpActivity extends DownloadActivity implements View.OnClickListener, ResultCallback {
    /**
     * Request codes that onActivityResult uses to choose a branch: 1 is the camera, 3 is the
     * picker used on API 19 and later, and 4 is the picker used on older versions. All four are
     * assigned in the static block below.
     */
    private static int requestCamera;
    private static int requestPickImage;
    private static int requestOpenDocument;
    private static int requestGetContent;
    private ImageView cameraButton;
    EditText contentInput;
    private String content;
    TextView deviceInfoView;
    LinearLayout imageContainer;
    private ImageView closeButton;
    View contentRoot;
    private TextView submitView;
    private ImageView galleryButton;
    View emojiPanel;
    CircleIndicator indicator;
    private CheckBox toggleBox;
    ViewPager pager;
    View loadingView;
    EditText titleInput;
    private String title;
    /**
     * Backs the pager adapter; initEmojiPager adds one grid page to it.
     */
    ArrayList pageViews;
    FaceHelpPagerAdapter pagerAdapter;
    PopupWindow loadingPopup;
    CheckBox publicCheckBox;
    View scrollView;
    TextView cancelButton;
    View bottomBar;
    /**
     * URL strings that postFeedback appends to the message as img tags; when the list is empty,
     * the message is sent as typed.
     */
    ArrayList imagePaths;
    /**
     * Sent as the isPublic form value; it starts at 0.
     */
    int publicFlag;
    Handler handler;
    /**
     * Compressed image files in the order they were attached. Its size controls whether the add
     * tile and the camera are offered, with a limit of 10.
     */
    ArrayList imageFiles;

    static {
        FaceHelpActivity.requestCamera = 1;
        FaceHelpActivity.requestPickImage = 2;
        FaceHelpActivity.requestOpenDocument = 3;
        FaceHelpActivity.requestGetContent = 4;
    }

    public FaceHelpActivity() {
        super();
        this.pageViews = new ArrayList();
        this.imagePaths = new ArrayList();
        this.publicFlag = 0;
        // The handler is built here so it exists before any callback can post to it.
        this.handler = new FaceHelpHandler(this);
        this.imageFiles = new ArrayList();
    }

    /**
     * Picks a power-free sample divisor from the smaller of the two rounded size ratios, so the
     * decoded image stays at least about the requested size in one dimension. Example: a 400x200
     * image at 50x50 gives round(400/50)=8 and round(200/50)=4, so the result is 4. An image that
     * already fits returns 1.
     */
    public static int calculateInSampleSize(final BitmapFactory.Options bitmapFactory$Options, final int n, final int n2) {
        final int outHeight = bitmapFactory$Options.outHeight;
        final int outWidth = bitmapFactory$Options.outWidth;
        int inSampleSize = 1;
        if (outHeight > n2 || outWidth > n) {
            final int round = Math.round(outHeight / (float) n2);
            final int round2 = Math.round(outWidth / (float) n);
            if (round >= round2) {
                inSampleSize = round2;
            }
            else {
                inSampleSize = round;
            }
        }
        return inSampleSize;
    }

    /**
     * Uses two passes. The first pass, with inJustDecodeBounds set, reads only outWidth and
     * outHeight and returns no bitmap. The flag must be cleared again before the second pass, or
     * that pass would also return no pixels.
     */
    public static Bitmap decodeSampledBitmap(final String s, final int n, final int n2) {
        final BitmapFactory.Options bitmapFactory$Options = new BitmapFactory.Options();
        bitmapFactory$Options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(s, bitmapFactory$Options);
        bitmapFactory$Options.inSampleSize = calculateInSampleSize(bitmapFactory$Options, n, n2);
        bitmapFactory$Options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(s, bitmapFactory$Options);
    }

    /**
     * Resolves a content URI to a filesystem path by reading its "_data" column. It returns null
     * when the cursor is null, has no rows or lacks that column. Only the first row is read, and
     * the cursor is closed whenever it was opened.
     */
    public static String getPathFromUri(final Context context, final Intent intent) {
        String path = null;
        final Uri data = intent.getData();
        if (data != null) {
            final String uri = data.toString();
            // Samsung gallery auto-backup pictures have no local file path
            if (uri.substring(10, uri.length()).startsWith("com.sec.android.gallery3d")) {
                Log.e("", "It's auto backup pic path:" + data.toString());
                return path;
            }
        }
        // The single-column projection keeps the query from fetching other fields.
        final String[] projection = { "_data" };
        final Cursor cursor = context.getContentResolver().query(data, projection, (String)null, (String[])null, (String)null);
        if (cursor != null) {
            final int column = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst() && column >= 0) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

    private void addImageView(final Bitmap imageBitmap, final File imagePath) {
        // The container is scrolled to its full width so the newest thumbnail at the end is in
        // view.
        this.loadingView.setVisibility(View.VISIBLE);
        this.scrollView.scrollTo(this.imageContainer.getWidth(), 0);
        // The last child is always the add tile left by the previous call, so it is removed before
        // the new thumbnail is appended and a fresh tile is placed after it.
        if (this.imageContainer.getChildCount() > 0) {
            this.imageContainer.removeViewAt(-1 + this.imageContainer.getChildCount());
        }
        final View inflate = this.getLayoutInflater().inflate(R.layout.item_face_help_image, (ViewGroup)null);
        final ImageView imageView = (ImageView)inflate.findViewById(R.id.help_image);
        final ImageView imageView2 = (ImageView)inflate.findViewById(R.id.help_image_remove);
        imageView.setImageBitmap(imageBitmap);
        // The second inflation is the add tile: the same layout with its remove icon hidden and a
        // click listener that starts another pick.
        final View inflate2 = this.getLayoutInflater().inflate(R.layout.item_face_help_image, (ViewGroup)null);
        inflate2.findViewById(R.id.help_image);
        ((ImageView)inflate2.findViewById(R.id.help_image_remove)).setVisibility(View.GONE);
        inflate2.setOnClickListener(new FaceHelpAddClickListener(this));
        // The remove listener receives the thumbnail, the add tile and the file, so it can remove
        // the view and the matching entry in imageFiles together.
        imageView2.setOnClickListener(new FaceHelpRemoveClickListener(this, inflate2, imagePath, inflate));
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(R.dimen.face_help_image_height), this.getResources().getDimensionPixelSize(R.dimen.face_help_image_width));
        layoutParams.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.emoji_icon_margin);
        layoutParams.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.emoji_icon_margin);
        inflate.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        inflate2.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        this.imageContainer.addView(inflate);
        // Once ten files are attached, no add tile is appended, which stops further additions from
        // the strip.
        if (this.imageFiles.size() < 10) {
            this.imageContainer.addView(inflate2);
        }
    }

    // Binds views and listeners
    private void registerConnectivityReceiver() {
        this.cameraButton = (ImageView)this.findViewById(R.id.camera_button);
        this.titleInput = (EditText)this.findViewById(R.id.title_input);
        this.contentInput = (EditText)this.findViewById(R.id.content_input);
        this.galleryButton = (ImageView)this.findViewById(R.id.gallery_button);
        this.closeButton = (ImageView)this.findViewById(R.id.close_button);
        this.toggleBox = (CheckBox)this.findViewById(R.id.emoji_toggle);
        this.publicCheckBox = (CheckBox)this.findViewById(R.id.public_check);
        this.submitView = (TextView)this.findViewById(R.id.submit_text);
        this.pager = (ViewPager)this.findViewById(R.id.emoji_pager);
        this.indicator = (CircleIndicator)this.findViewById(R.id.emoji_indicator);
        this.scrollView = this.findViewById(R.id.face_help_scroll);
        this.imageContainer = (LinearLayout)this.findViewById(R.id.image_container);
        this.loadingView = this.findViewById(R.id.face_help_loading);
        this.emojiPanel = this.findViewById(R.id.emoji_panel);
        this.bottomBar = this.findViewById(R.id.bottom_bar);
        this.contentRoot = this.findViewById(R.id.face_help_content);
        this.cancelButton = (TextView)this.findViewById(R.id.cancel_text);
        this.deviceInfoView = (TextView)this.findViewById(R.id.device_info);
        this.pagerAdapter = new FaceHelpPagerAdapter(this, this.pageViews);
        this.pager.setAdapter(this.pagerAdapter);
        this.cameraButton.setOnClickListener((View.OnClickListener)this);
        this.galleryButton.setOnClickListener((View.OnClickListener)this);
        this.toggleBox.setOnClickListener((View.OnClickListener)this);
        this.closeButton.setOnClickListener((View.OnClickListener)this);
        this.submitView.setOnClickListener((View.OnClickListener)this);
        this.cancelButton.setOnClickListener((View.OnClickListener)this);
        this.publicCheckBox.setOnCheckedChangeListener(new FaceHelpRecordCheckListener(this));
        this.toggleBox.setOnCheckedChangeListener(new FaceHelpToggleCheckListener(this));
    }

    /**
     * Both fields are trimmed first, so input made only of spaces counts as empty and gets the
     * face_help_empty toast. A user who is not logged in is sent to LoginActivity, and the loading
     * popup is not shown.
     */
    private void validateAndSubmit() {
        this.title = this.titleInput.getText().toString().trim();
        this.content = this.contentInput.getText().toString().trim();
        if (!TextUtils.isEmpty((CharSequence)this.content) && !TextUtils.isEmpty((CharSequence)this.title)) {
            if (!PrefUtils.isLoggedIn(this)) {
                ToastUtil.show(this, R.string.login_first);
                this.startActivity(new Intent((Context)this, LoginActivity.class));
            }
            else {
                // Gravity 17 is Gravity.CENTER. loadingPopup must already exist here; onClick
                // creates it just before calling this method.
                this.loadingPopup.showAtLocation(this.deviceInfoView, 17, 0, 0);
                // With attachments the work moves to a thread-pool task. Without them, the post is
                // sent at once.
                if (this.imageFiles.size() > 0) {
                    new FaceHelpLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                else {
                    this.postFeedback();
                }
            }
        }
        else {
            ToastUtil.show(this, R.string.face_help_empty);
        }
    }

    /**
     * DeviceProperties.load and AppVersion.loadVersionInfo fill static fields, which are then
     * copied into a new DeviceInfo. A new object is therefore built on every call.
     */
    private DeviceInfo createDeviceInfo() {
        final DeviceInfo deviceInfo = new DeviceInfo();
        new DeviceProperties();
        DeviceProperties.load((Context)this);
        AppVersion.loadVersionInfo((Context)this);
        deviceInfo.setBrand(DeviceProperties.brand);
        deviceInfo.setModel(DeviceProperties.model);
        deviceInfo.setReleaseVersion(DeviceProperties.osRelease);
        deviceInfo.setReleaseVersion(DeviceProperties.sdkVersion);
        deviceInfo.setAppVersionCode(AppVersion.versionCode);
        deviceInfo.setAppVersionName(AppVersion.versionName);
        return deviceInfo;
    }

    final void postFeedback() {
        // Each URL is appended after a line break. For example, content "Hi" with imagePaths
        // ["u1"] becomes Hi<br /> <img src=u1 alt="" />. The result is written back to
        // this.content, so a second call appends the tags again.
        if (this.imagePaths.size() > 0) {
            String content = this.content;
            for (int i = 0; i < this.imagePaths.size(); ++i) {
                content = String.valueOf(String.valueOf(String.valueOf(content)) + "<br /> <img src=" + (String)this.imagePaths.get(i) + " alt=\"\" />");
            }
            this.content = content;
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // A missing saved user id is sent as "0". fid and typeId are fixed values, and deviceMark
        // carries the device info as JSON.
        hashMap.put("userid", PrefUtils.getString(this, "userid", "0"));
        hashMap.put("fid", "5");
        hashMap.put("title", this.title);
        hashMap.put("message", this.content);
        hashMap.put("typeId", "14");
        hashMap.put("isPublic", new StringBuilder(String.valueOf(this.publicFlag)).toString());
        hashMap.put("deviceMark", this.createDeviceInfo().toJson());
        ApiRequests.postRequest(TopicUrls.getPostTopicUrl(), hashMap, "WearADay", new FaceHelpSubmitCallback(this));
    }

    /**
     * Sends every file in imageFiles as one multipart request, with the keys img0, img1 and so on,
     * plus the user id. Upload is a blocking call that returns the response text, and the method
     * returns null if an IOException is thrown.
     */
    final String uploadImages() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        final String b = PrefUtils.getString(this, "userid", "0");
        hashMap.put("userId", b);
        final HashMap hashMap2 = new HashMap();
        for (int i = 0; i < this.imageFiles.size(); ++i) {
            hashMap2.put("img" + i, this.imageFiles.get(i));
        }
        String s = null;
        try {
            final String a = MultipartUtils.upload(TopicUrls.getUploadPicUrl(b), hashMap, hashMap2);
            // The response is re-encoded in three steps: its default-charset bytes are read as
            // UTF-8, that text is encoded as ISO8859-1, and those bytes are decoded again as
            // UTF-8.
            s = new String(new String(a.getBytes(), "utf-8").getBytes("ISO8859-1"), "utf-8");
            return s;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return s;
        }
    }

    /**
     * Builds one EmojiItem for each icon resource and puts them all in a single grid page. The
     * code is "#(0" followed by the 1-based index, padded to two digits, and then ")". For
     * example, index 0 gives #(001), index 9 gives #(010) and index 99 gives #(0100).
     */
    private void initEmojiPager() {
        final int[] iconResIds = IconResources.iconResIds;
        final ArrayList<EmojiItem> list = new ArrayList<EmojiItem>();
        for (int i = 0; i < iconResIds.length; ++i) {
            final EmojiItem emojiItem = new EmojiItem();
            final StringBuilder sb = new StringBuilder("#(0");
            String s;
            if (i + 1 > 9) {
                s = new StringBuilder(String.valueOf(i + 1)).toString();
            }
            else {
                s = "0" + (i + 1);
            }
            emojiItem.setCode(sb.append(s).append(")").toString());
            emojiItem.setPosition(i);
            emojiItem.setName("");
            emojiItem.setResId(iconResIds[i]);
            list.add(emojiItem);
        }
        final View pageView = this.getLayoutInflater().inflate(R.layout.page_emoji_grid, (ViewGroup)null);
        final GridView gridView = (GridView)pageView.findViewById(R.id.emoji_panel);
        gridView.setAdapter(new IconGridAdapter(this, list, this));
        this.pageViews.add(gridView);
        // The adapter is notified before the indicator is attached, so the indicator sees the page
        // that was just added.
        this.pagerAdapter.notifyDataSetChanged();
        this.indicator.setViewPager(this.pager);
    }

    /**
     * Limits the choice to openable JPEG documents. ACTION_OPEN_DOCUMENT is used on API 19 and
     * later; older versions use ACTION_GET_CONTENT with its own request code, so the result goes
     * to a different branch.
     */
    final void pickImage() {
        final Intent intent = new Intent();
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setAction("android.intent.action.OPEN_DOCUMENT");
            this.startActivityForResult(intent, FaceHelpActivity.requestOpenDocument);
        }
        else {
            intent.setAction("android.intent.action.GET_CONTENT");
            this.startActivityForResult(intent, FaceHelpActivity.requestGetContent);
        }
    }

    @Override
    public void onResult(final EmojiItem emojiItem) {
        // The emoji code is always appended at the end of the text, whatever the cursor position,
        // and the cursor is then moved after it.
        this.contentInput.setText(this.contentInput.getEditableText().append(emojiItem.getCode()));
        this.contentInput.setSelection(this.contentInput.getEditableText().length());
    }

    // Saves the camera thumbnail as a JPEG and attaches it unless it exceeds 5 MB
    public void saveCameraBitmap(final Intent intent) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            // The file name is a timestamp in the form yyyyMMdd_hhmmss followed by .jpg, so two
            // captures within the same second would share a name.
            final String string = String.valueOf(new DateFormat().format((CharSequence)"yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))) + ".jpg";
            // The "data" extra holds only the small bitmap returned by the camera. That bitmap is
            // saved at JPEG quality 100 and also used as the preview.
            final Bitmap bitmap = (Bitmap)intent.getExtras().get("data");
            new File(AppConfig.getOrCreateDir("/EXAMPLECO/store/imgs/")).mkdirs();
            final String orCreateDir = AppConfig.getOrCreateDir("/EXAMPLECO/store/imgs/");
            final String path = new StringBuilder(String.valueOf(orCreateDir)).append(string).toString();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
            finally {
                try {
                    // If the stream could not be opened, nothing is attached and the method
                    // returns from within finally.
                    if (fileOutputStream == null) {
                        return;
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    final File imageFile = ImageCompressor.compressImage(Uri.fromFile(new File(path)));
                    // The limit is applied to the compressed copy. The full-quality JPEG written
                    // above stays on disk even when the image is rejected.
                    if (imageFile != null && imageFile.length() > 5242880L) {
                        ToastUtil.show(this, R.string.image_too_large);
                        return;
                    }
                    this.imageFiles.add(imageFile);
                    this.addImageView(bitmap, imageFile);
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
            return;
        }
        Log.i("TestFile", "SD card is not avaiable/writeable right now.");
    }

    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Only results with RESULT_OK (-1) and a non-null intent are handled; any other result is
        // ignored. This branch resolves the path through the local _data query.
        if ((n == FaceHelpActivity.requestPickImage || n == FaceHelpActivity.requestGetContent) && n2 == -1 && intent != null) {
            final String pathFromUri = getPathFromUri((Context)this, intent);
            if (pathFromUri != null) {
                final File compressImage = ImageCompressor.compressImage(Uri.fromFile(new File(pathFromUri)));
                final BitmapFactory.Options bitmapFactory$Options = new BitmapFactory.Options();
                bitmapFactory$Options.inJustDecodeBounds = true;
                // The preview is decoded at about 50x50 through the sampling helpers, while the
                // compressed file is the one that gets uploaded.
                final Bitmap decodeSampledBitmap = decodeSampledBitmap(pathFromUri, 50, 50);
                if (compressImage != null && compressImage.length() > 5242880L) {
                    ToastUtil.show(this, R.string.image_too_large);
                }
                else {
                    this.imageFiles.add(compressImage);
                    this.addImageView(decodeSampledBitmap, compressImage);
                }
            }
        }
        else if (n == FaceHelpActivity.requestOpenDocument && n2 == -1 && intent != null) {
            // Document-picker results use ImagePicker to resolve the path rather than the local
            // _data query.
            final String a = ImagePicker.getPathFromUri(this, intent.getData());
            if (a != null) {
                final File compressImage2 = ImageCompressor.compressImage(Uri.fromFile(new File(a)));
                final BitmapFactory.Options bitmapFactory$Options2 = new BitmapFactory.Options();
                bitmapFactory$Options2.inJustDecodeBounds = true;
                final Bitmap decodeSampledBitmap2 = decodeSampledBitmap(a, 50, 50);
                if (compressImage2 != null && compressImage2.length() > 5242880L) {
                    ToastUtil.show(this, R.string.image_too_large);
                }
                else {
                    this.imageFiles.add(compressImage2);
                    this.addImageView(decodeSampledBitmap2, compressImage2);
                }
            }
        }
        else if (n == FaceHelpActivity.requestCamera && n2 == -1 && intent != null) {
            this.saveCameraBitmap(intent);
        }
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        // The input method manager is fetched before the switch because it is needed to hide the
        // keyboard when the screen closes.
        final InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
        switch (id) {
            case R.id.close_button: {
                this.emojiPanel.setVisibility(View.GONE);
                this.toggleBox.setChecked(false);
                this.scrollView.setVisibility(View.VISIBLE);
                // Camera capture is offered only while fewer than ten images are attached;
                // otherwise a limit toast is shown.
                if (this.imageFiles.size() < 10) {
                    this.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), FaceHelpActivity.requestCamera);
                    break;
                }
                ToastUtil.show(this, R.string.image_limit_reached);
                break;
            }
            case R.id.gallery_button: {
                this.pickImage();
                this.emojiPanel.setVisibility(View.GONE);
                this.toggleBox.setChecked(false);
                this.scrollView.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.submit_text: {
                // A new popup is created on each submit tap, before validation, because
                // validateAndSubmit shows it.
                this.loadingPopup = PopupFactory.createLoadingPopup(this, this.getString(R.string.face_help_submitting));
                this.validateAndSubmit();
                break;
            }
            case R.id.camera_button:
            case R.id.cancel_text: {
                // The keyboard is hidden for both inputs after finish is requested, so it does not
                // stay on screen over the next activity.
                this.finish();
                inputMethodManager.hideSoftInputFromWindow(this.titleInput.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(this.contentInput.getWindowToken(), 0);
                break;
            }
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Views are bound before the emoji pager is built, because initEmojiPager uses
        // pagerAdapter, pager and indicator.
        this.setContentView(R.layout.activity_face_help);
        this.registerConnectivityReceiver();
        this.initEmojiPager();
        this.createDeviceInfo();
        // The label reads: system_version, then ":brand model", then device_model, then ":" and
        // the release version. Each getter call builds a new DeviceInfo.
        this.deviceInfoView.setText((CharSequence)(String.valueOf(this.getString(R.string.system_version)) + ":" + this.createDeviceInfo().getBrand() + " " + this.createDeviceInfo().getModel() + " " + this.getString(R.string.device_model) + ":" + this.createDeviceInfo().getReleaseVersion()));
    }
}
