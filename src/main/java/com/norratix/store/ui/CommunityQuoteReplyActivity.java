/*
 * Composes a reply that quotes one floor of a community topic, optionally with attached pictures.
 * onCreate reads the intent extras, binds views and listeners, builds the toolbar, dialogs and
 * emoji page, then copies the quoted reply's fields from AppData's pendingTasks list, matched by
 * pid. Pictures arrive through onActivityResult from the camera or a picker; each is compressed,
 * checked against a 5 MB limit, added to imageFiles and shown in the preview strip. Sending checks
 * login and non-empty text, then either runs QuoteReplyTagLoadTask or calls postReply directly.
 * postReply posts the text, the img tags in tagList, an HTML blockquote of the quoted floor and
 * device details. While the user is logged in, the activity stays bound to NotifyService, and a
 * receiver listens for login and logout broadcasts.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norratix.store.AppConfig;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.IconGridAdapter;
import com.norratix.store.adapter.ReviewAdapter;
import com.norratix.store.c.ResultCallback;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.DeviceInfo;
import com.norratix.store.model.emoji.EmojiItem;
import com.norratix.store.model.community.ReplyEntry;
import com.norratix.store.model.community.ReplyWrapper;
import com.norratix.store.utils.AppVersion;
import com.norratix.store.utils.ImageCompressor;
import com.norratix.store.utils.ImagePicker;
import com.norratix.store.utils.MultipartUtils;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.device.DeviceProperties;
import com.norratix.store.utils.signalR.NotifyService;
import com.norratix.store.widgets.common.CircleIndicator;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class CommunityQuoteReplyActivity extends DownloadNotificationActivity implements View.OnClickListener, ResultCallback
{
    /**
     * Request codes that onActivityResult uses to tell which started screen is answering; each
     * branch there handles its result differently.
     */
    private static int CAMERA_REQUEST_CODE = 1;
    private static int GALLERY_REQUEST_CODE = 2;
    private static int DOCUMENT_REQUEST_CODE = 3;
    private static int CONTENT_REQUEST_CODE = 4;
    UserStateReceiver userStateReceiver;
    NotifyService service;
    AlertDialog loginDialog;
    AlertDialog progressDialog;
    String replyContent;
    private PullToRefreshGridView gridView;
    private ImageView pictureButton;
    EditText contentInput;
    Button sendButton;
    View panelView;
    private int parentId;
    private int floorNum;
    private ReviewAdapter quoteAdapter;
    int topicId;
    private String quoteBody;
    String posterName;
    String topicTitle;
    int replyUserId;
    int posterId;
    private ImageView emojiButton;
    View emojiPanel;
    private TextView albumLabel;
    private TextView cameraLabel;
    String extraKey;
    String quoteExtra;
    String userNickName;
    int quoteFlag;
    private String formattedDate;
    private String floorTitle;
    ViewPager emojiPager;
    CommunityPagerAdapter emojiPagerAdapter;
    CircleIndicator pageIndicator;
    View imagePreviewScroll;
    LinearLayout imageContainer;
    View hintView;
    /**
     * ReplyEntry objects shown in the grid; loadQuoteData fills it and hands it to a new
     * ReviewAdapter.
     */
    private ArrayList quoteList = new ArrayList();
    ArrayList emojiPages = new ArrayList();
    ArrayList tagList = new ArrayList();
    ServiceConnection serviceConnection = new QuoteReplyServiceConnection(this);
    /**
     * Compressed picture Files in the order they were added. Their positions become the img0,
     * img1, ... keys in uploadImages, and the camera label and the preview placeholder both stop
     * at 10 entries.
     */
    ArrayList imageFiles = new ArrayList();

    // Sample size that scales the image down towards the requested size.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A sample size of 1 is kept when the image already fits in both dimensions. Otherwise the
        // smaller of the two ratios is chosen, so that neither side falls far below the request.
        // Example: 400x300 with a request of 100x100 gives widthRatio 4 and heightRatio 3, so the
        // result is 3 and the image decodes to about 133x100. The method reads outWidth and
        // outHeight, so a bounds-only decode must have filled them first.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    // Decodes a downscaled bitmap from the given file path.
    public static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
        // pixels; calculateInSampleSize needs those values.
        BitmapFactory.decodeFile(imagePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // The second pass decodes for real at the chosen sample size; it can return null if the
        // file can't be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 通过URL获取图片存储的文件
     */
    public static String getPathFromIntent(Context context, Intent intent) {
        String filepath = null;
        Cursor cursor;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = intent.getData();
        if (uri != null) {
            String uriScheme = uri.toString();
            boolean isoPhotoIntent = uriScheme.substring(10, uriScheme.length()).startsWith("com.sec.android.gallery3d");
            if (isoPhotoIntent) {
                Log.e("", "It's auto backup pic path:" + uri.toString());
                return null;
            }
        }
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Reads the path from the DATA column of the first row. The result stays null when the
        // resolver gives no cursor, no row or no such column.
        cursor = resolver.query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst() && columnIndex >= 0) {
                filepath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filepath;
    }

    /**
     * The last child of the container is always the "add more" placeholder tile. It is removed
     * first, the real preview is appended, and a fresh placeholder is appended after it. Every
     * caller adds the file to imageFiles before calling, so once the 10th picture is added no new
     * placeholder appears.
     */
    private void addImagePreview(Bitmap bitmap, final File file) {
        // Scrolls by the container's current width, taken before the new views are laid out.
        imagePreviewScroll.scrollTo(imageContainer.getWidth(), 0);
        if (imageContainer.getChildCount() > 0) {
            imageContainer.removeViewAt(imageContainer.getChildCount() - 1);
        }
        final View realPictureView = getLayoutInflater().inflate(R.layout.any_topic_quote_image_view, null);
        final ImageView realPicture = (ImageView) realPictureView.findViewById(R.id.discover_floor_item_gallery_preview_image);
        final ImageView realRemoveButton = (ImageView) realPictureView.findViewById(R.id.discover_topic_quote_reply_remove_image);
        realPicture.setImageBitmap(bitmap);

        final View placeholderView = getLayoutInflater().inflate(R.layout.any_topic_quote_image_view, null);
        ImageView placeholder = (ImageView) placeholderView.findViewById(R.id.discover_floor_item_gallery_preview_image);
        ImageView placeholderRemove = (ImageView) placeholderView.findViewById(R.id.discover_topic_quote_reply_remove_image);
        placeholderRemove.setVisibility(View.GONE);
        placeholderView.setOnClickListener(new QuoteReplyPickImageListener(this));
        // The remove button gets both views and the file, so its listener can take out this
        // preview together with the matching imageFiles entry.
        realRemoveButton.setOnClickListener(new QuoteImageRemoveListener(this, placeholderView, file, realPictureView));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.community_topic_image_preview_size),
                getResources().getDimensionPixelSize(R.dimen.community_topic_image_preview_height));
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.community_topic_image_margin);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.community_topic_image_margin);
        realPictureView.setLayoutParams(layoutParams);
        placeholderView.setLayoutParams(layoutParams);
        imageContainer.addView(realPictureView);
        if (imageFiles.size() < 10) {
            imageContainer.addView(placeholderView);
        }

    }

    //设置toolbar
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(floorTitle);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_toolbar);
    }

    //初始化表情面板
    private void initEmojiPanel() {
        int[] Icons = {R.drawable.d001, R.drawable.d002, R.drawable.d003, R.drawable.d004, R.drawable.d005, R.drawable.d006, R.drawable.d007, R.drawable.d008, R.drawable.d009,
                R.drawable.d010, R.drawable.d011, R.drawable.d012, R.drawable.d013, R.drawable.d014, R.drawable.d015, R.drawable.d016, R.drawable.d017, R.drawable.d018, R.drawable.d019,
                R.drawable.d020, R.drawable.d021, R.drawable.d022, R.drawable.d023, R.drawable.d024};

        ArrayList emojiItems = new ArrayList();
        for (int i = 0; i < Icons.length; i++) {
            EmojiItem emojiItem = new EmojiItem();
            emojiItem.setCode("#(0" + ((i + 1 > 9) ? (i + 1) : ("0" + (i + 1))) + ")");
            emojiItem.setIndex(i);
            emojiItem.setDescription("");
            emojiItem.setIconResId(Icons[i]);
            emojiItems.add(emojiItem);
        }
        View emojiPageView = getLayoutInflater().inflate(R.layout.any_community_discover_emoji_pager, null);
        GridView emojiContainer = (GridView) emojiPageView.findViewById(R.id.discover_topic_quote_reply_emoji_grid_view);
        emojiContainer.setAdapter(new IconGridAdapter(this, emojiItems, this));
        emojiPages.add(emojiPageView);
        emojiPagerAdapter.notifyDataSetChanged();
        pageIndicator.setViewPager(emojiPager);
    }

    /**
     * Sends one multipart POST holding a userId field and one file part per picture (img0, img1,
     * ...) to the upload URL for that user. It returns the response text, or null after an
     * IOException.
     */
    final String uploadImages() {
        String url;
        String result = null;
        HashMap params = new HashMap();
        String userId = PrefUtils.getPref(this, "userid", "0");
        params.put("userId", userId);
        HashMap images = new HashMap();
        for (int i = 0; i < imageFiles.size(); i++) {
            File imageItem = (File) imageFiles.get(i);
            images.put("img" + i, imageItem);
        }
        try {

            url = TopicUrls.getUploadPicUrl(userId);
            result = MultipartUtils.post(url, params, images);
            // The first conversion re-encodes the text with the platform charset and decodes it as
            // UTF-8. The second reads the characters back as ISO-8859-1 bytes and decodes those as
            // UTF-8, which turns UTF-8 text that was read one byte per character back into real
            // characters.
            result = new String(result.getBytes(), "utf-8");
            result = new String(result.getBytes("ISO8859-1"), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;

    }

    /**
     * The steps run in order: login check, trim, emptiness check, progress dialog, then the send
     * path. Not logged in leads to the login screen, and empty text only shows a toast. The
     * progress dialog comes from createProgressDialog, so onCreate must have run it first.
     */
    private void submitReply() {
        if (PrefUtils.isLoggedIn(this)) {
            replyContent = contentInput.getText().toString().trim();
            if (replyContent.length() > 0 && !replyContent.equals("")) {
                progressDialog.show();
                if (imageFiles.size() > 0) {
                    // When pictures are attached, the task runs on the thread-pool executor rather
                    // than the default serial one, so other AsyncTasks can't hold it up.
                    new QuoteReplyTagLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    postReply();
                }
            } else {
                Toast.makeText(CommunityQuoteReplyActivity.this, getString(R.string.reply_not_null), Toast.LENGTH_SHORT).show();
            }
        } else {
            cn.a.a.a.a.d.a(this, R.string.base_login_text);
            startActivity(new Intent(CommunityQuoteReplyActivity.this, LoginActivity.class));
        }
    }

    private void createProgressDialog() {
        View progressView = getLayoutInflater().inflate(R.layout.any_loading_view, null);
        progressView.setBackground(null);
        TextView prompt = (TextView) progressView.findViewById(R.id.application_loading_prompt);
        prompt.setText("发送中...");
        // The dialog can be dismissed with Back, which triggers QuoteReplyCancelListener, but not
        // by touching outside it.
        progressDialog = new AlertDialog.Builder(this).setView(progressView)
                .setOnCancelListener(new QuoteReplyCancelListener(this)).setCancelable(true).create();
        progressDialog.setCanceledOnTouchOutside(false);
        // Shown when the server does not know the signed-in user (answer 99): it offers the login screen.
        loginDialog = new AlertDialog.Builder(this).setMessage(R.string.base_login_text)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(CommunityQuoteReplyActivity.this, LoginActivity.class));
                    }
                }).create();
    }

    /**
     * 发表回复
     */
    final void postReply() {
        // Adds one img tag per entry of tagList. submitReply reads replyContent fresh from the
        // input on every submit, which drops tags added by an earlier call.
        if (tagList.size() > 0) {
            for (int i = 0; i < tagList.size(); i++) {
                String imagePath = (String) tagList.get(i);
                replyContent = replyContent + "<br /> <img src=" + imagePath + " alt=\"\" />";
            }
        }
        // posterName, formattedDate and quoteBody come from loadQuoteData. If no entry matched
        // parentId they are still null, and string concatenation writes each of them as the text
        // "null".
        String quoteContent = "<blockquote>\n" +
                "            <span>\n" +
                "                <font color=\"#999999\" style=\"font-size:80%;\">" +
                posterName + "&nbsp;发表于&nbsp;" + formattedDate +
                "</font>&nbsp;\n" +
                "                <a href=\"\"><img border=\"0\" alt=\"\" src=\"/Content/Images/assets/back.gif\"> </a>\n" +
                "            </span>\n" +
                "            <br>" +
                quoteBody +
                "\n" +
                "        </blockquote>\n";
        HashMap params = new HashMap();
        DeviceInfo deviceInfo = new DeviceInfo();
        new DeviceProperties();
        // The static loaders fill the static fields of DeviceProperties and AppVersion, so they
        // must run before those fields are read below.
        DeviceProperties.loadDeviceInfo(this);
        AppVersion.loadVersionInfo(this);
        deviceInfo.setBrand(DeviceProperties.brand);
        deviceInfo.setModel(DeviceProperties.model);
        deviceInfo.setReleaseVersion(DeviceProperties.releaseVersion);
        deviceInfo.setReleaseVersionCode(DeviceProperties.releaseVersionCode);
        deviceInfo.setAppVersionCode(AppVersion.versionCode);
        deviceInfo.setAppVersionName(AppVersion.versionName);

        // The form fields sent with the reply: user id, topic id, the reply HTML, the quoted
        // floor's pid, the quote block, a fixed isPublic of "0", the device JSON and the Wi-Fi MAC
        // address.
        params.put("userid", PrefUtils.getPref(this, "userid", "0"));
        params.put("tid", String.valueOf(topicId));
        params.put("message", replyContent);
        params.put("parentId", String.valueOf(parentId));
        params.put("quotecontent", quoteContent);
        params.put("isPublic", "0");
        params.put("deviceMark", deviceInfo.toJson());
        params.put("identificationCode", StoreUtils.getWlanMacAddress());
        String url = getServerUrl();
        // The server's answer goes to QuoteReplySubmitCallback.
        ApiRequests.postRequest(
                url,
                params,
                "",
                new QuoteReplySubmitCallback(this)
        );
    }

    /**
     * On API 19 and above the document picker answers with DOCUMENT_REQUEST_CODE, and
     * onActivityResult resolves its path through ImagePicker. On older versions GET_CONTENT
     * answers with CONTENT_REQUEST_CODE and goes through getPathFromIntent. The image/jpeg type
     * limits the offer to JPEG files.
     */
    final void openImagePicker() {
        Intent request = new Intent();
        request.addCategory(Intent.CATEGORY_OPENABLE);
        request.setType("image/jpeg");
        if (Build.VERSION.SDK_INT >= 19) {
            request.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(request, DOCUMENT_REQUEST_CODE);
        } else {
            request.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(request, CONTENT_REQUEST_CODE);
        }
    }

    private String getServerUrl() {
        String url;
        url = TopicUrls.getPostReplyUrl();
        return url;
    }

    @Override
    public void onResult(EmojiItem item) {
        //添加完后，编辑框中的光标显示在最后，相当于追加
        contentInput.setText(contentInput.getEditableText().append(item.getCode()));
        // setText replaces the whole text and resets the cursor, so the cursor is moved back to
        // the end after the emoji code is appended.
        contentInput.setSelection(contentInput.getEditableText().length());

    }

    /**
     * Saves the camera's "data" extra as a quality-100 JPEG under /NORRATIX/store/imgs/, named from
     * the local time, then passes it through ImageCompressor. Without EXTRA_OUTPUT,
     * ACTION_IMAGE_CAPTURE returns only a small bitmap there.
     */
    public void handleCameraResult(Intent result) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {//判断SD卡是否可用
            DateFormat df3 = new DateFormat();
            // hh is the 12-hour field and the name carries no AM/PM marker.
            String time = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";//系统时间
            //生成Bitmap
            Bundle bundle = result.getExtras();
            // The thumbnail bitmap carried in the "data" extra.
            Bitmap bitmap = (Bitmap) bundle.get("data");
            //生成文件夹
            File myDir = new File(AppConfig.getOrCreateDir("/NORRATIX/store/imgs/"));
            myDir.mkdirs();
            //保存图片
            String fileName = time;
            File currentFile = new File(AppConfig.getOrCreateDir("/NORRATIX/store/imgs/") + fileName);
            FileOutputStream out = null;
            File compressedFile;
            try {
                out = new FileOutputStream(currentFile.getPath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    // out is still null only when opening the file failed, and then nothing is
                    // added.
                    if (out == null) {
                        return;
                    }
                    out.flush();
                    out.close();
                    compressedFile = ImageCompressor.compressImage(Uri.fromFile(currentFile));
                    // The limit is 5 * 1024 * 1024 = 5,242,880 bytes of compressed file. A larger
                    // file is rejected. Otherwise the compressed file is queued for upload, while
                    // the preview shows the camera thumbnail.
                    if (compressedFile != null && compressedFile.length() > 5 * 1024 * 1024) { //(大于5M)
                        cn.a.a.a.a.d.a(this, R.string.img_size_toobig_hint);
                        return;
                    }else{
                        imageFiles.add(compressedFile);
                        addImagePreview(bitmap, compressedFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            //SD卡不存在或不可用
            Log.i("TestFile", "SD card is not avaiable/writeable right now.");
        }
    }


    /**
     * Binds every view and listener; it doesn't register a receiver. It needs the layout set and
     * floorNum read first: floor_num 3 gives the title "3楼", and a missing extra gives "-1楼". The
     * pager adapter is bound to emojiPages while the list is still empty, and initEmojiPanel fills
     * it later and notifies the adapter. The six clickable views all send their clicks to onClick.
     */
    public void registerNetworkReceiver() {
        gridView = (PullToRefreshGridView) findViewById(R.id.community_quote_list_view);
        pictureButton = (ImageView) findViewById(R.id.quote_text_picture_button);
        contentInput = (EditText) findViewById(R.id.quote_text_reply_edit);
        sendButton = (Button) findViewById(R.id.quote_text_share_button);
        panelView = findViewById(R.id.bottom_panel);
        emojiButton = (ImageView) findViewById(R.id.quote_text_emoji_button);
        emojiPager = (ViewPager) findViewById(R.id.community_discover_emoji_pager);
        pageIndicator = (CircleIndicator) findViewById(R.id.community_discover_emoji_pager_indicator);
        emojiPanel = findViewById(R.id.discover_topic_quote_reply_emoji_grid_view);
        imagePreviewScroll = findViewById(R.id.discover_topic_quote_reply_image_preview);
        imageContainer = (LinearLayout) findViewById(R.id.discover_topic_quote_reply_image_preview_container);
        albumLabel = (TextView) findViewById(R.id.album_view_label);
        cameraLabel = (TextView) findViewById(R.id.camera_view_label);
        hintView = findViewById(R.id.upload_image_hint);
        floorTitle = String.valueOf(floorNum) + "楼";
        emojiPagerAdapter = new CommunityPagerAdapter(this, emojiPages);
        emojiPager.setAdapter(emojiPagerAdapter);
        contentInput.setOnClickListener(new QuoteReplyHidePanelListener(this));
        contentInput.addTextChangedListener(new QuoteReplyTextWatcher(this));
        contentInput.setOnFocusChangeListener(new QuoteReplyFocusListener(this));
        gridView.setOnScrollListener(new QuoteReplyScrollListener(this));
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        panelView.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        albumLabel.setOnClickListener(this);
        cameraLabel.setOnClickListener(this);
    }

    /**
     * A missing extra leaves the int fields at -1 and the strings at null.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            parentId = intent.getIntExtra("pid", -1);
            floorNum = intent.getIntExtra("floor_num", -1);
            posterId = intent.getIntExtra("posterId", -1);
            extraKey = intent.getStringExtra("key");
            userNickName = intent.getStringExtra("userNickName");
            topicTitle = intent.getStringExtra("title");
        }
    }

    /**
     * Scans the shared AppData.pendingTasks list for wrappers whose reply pid equals parentId.
     * Each match overwrites the quote fields, so the last match wins. Each match is also appended
     * to quoteList and gets a fresh ReviewAdapter, so duplicates all show in the grid. gridView
     * must already be bound.
     */
    public void loadQuoteData() {
        ArrayList wrapperList = AppData.getInstance().pendingTasks;
        if (wrapperList.size() > 0 || wrapperList != null) {
            int size = wrapperList.size();
            for (int i = 0; i < size; i++) {
                ReplyEntry replyEntry = ((ReplyWrapper) wrapperList.get(i)).getReply();
                if (replyEntry.getPid() == parentId) {
                    topicId = replyEntry.getTopicId();
                    quoteBody = replyEntry.getContent();
                    formattedDate = StoreUtils.formatRelativeTimeWithUnits(this, replyEntry.getPostTime());
                    posterName = replyEntry.getPosterName();
                    replyUserId = replyEntry.getUserId();
                    quoteFlag = replyEntry.getQuoteFlag();
                    quoteExtra = replyEntry.getQuoteExtra();
                    quoteList.add(replyEntry);
                    quoteAdapter = new ReviewAdapter(this, quoteList, posterId);
                    gridView.setAdapter(quoteAdapter);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Hides the upload hint whenever at least one picture is already attached, whatever the
        // result was.
        if (imageFiles.size() > 0) {
            hintView.setVisibility(View.GONE);
        }
        if ((requestCode == GALLERY_REQUEST_CODE || requestCode == CONTENT_REQUEST_CODE) && resultCode == Activity.RESULT_OK && result != null) {
            hintView.setVisibility(View.GONE);
            String imagePath = getPathFromIntent(this, result);
            // A null path ends the branch silently, for example a refused gallery URI or a cursor
            // with no data column.
            if (imagePath == null) {
                return;
            }
            File compressedFile = ImageCompressor.compressImage(Uri.fromFile(new File(imagePath)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The preview is decoded from the original file at roughly 100x100, while the
            // compressed file is the one that gets uploaded.
            Bitmap previewBitmap = CommunityQuoteReplyActivity.decodeSampledBitmap(imagePath, 100, 100);
            // Same 5 MB limit as in handleCameraResult: a larger compressed file is rejected, and
            // the rest are queued and previewed.
            if (compressedFile!=null && compressedFile.length() > 5 * 1024 * 1024) {
                cn.a.a.a.a.d.a(this, R.string.img_size_toobig_hint);
            }else{
                imageFiles.add(compressedFile);
                addImagePreview(previewBitmap, compressedFile);
            }

        } else if (requestCode == DOCUMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK && result != null) {
            hintView.setVisibility(View.GONE);
            // Document URIs are resolved through ImagePicker instead of getPathFromIntent.
            String imagePath = ImagePicker.getPathFromUri(this, result.getData());
            if (imagePath != null) {
                File compressedFile = ImageCompressor.compressImage(Uri.fromFile(new File(imagePath)));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap previewBitmap = CommunityQuoteReplyActivity.decodeSampledBitmap(imagePath, 100, 100);
                if (compressedFile != null && compressedFile.length() > 5 * 1024 * 1024) {
                    cn.a.a.a.a.d.a(this, R.string.img_size_toobig_hint);
                }else{
                    imageFiles.add(compressedFile);
                    addImagePreview(previewBitmap, compressedFile);
                }
            }
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK && result != null) {
            hintView.setVisibility(View.GONE);
            handleCameraResult(result);
        }
    }

    // 点击事件管理器
    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (INPUT_METHOD_SERVICE);
        switch (view.getId()) {

            case R.id.toolbar_home_button:
                finish();
                break;

            // The camera is only offered while fewer than 10 pictures are attached.
            case R.id.camera_view_label:
                imagePreviewScroll.setVisibility(View.VISIBLE);
                if (imageFiles.size() < 10) {
                        Intent request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(
                                request, CAMERA_REQUEST_CODE);
                } else {
                    cn.a.a.a.a.d.a(this, R.string.extra_img_nums_hint);
                }
                break;

            case R.id.album_view_label:

                // The picker opens straight away only when no picture is attached yet; after that,
                // more pictures are added through the placeholder tile, which has its own pick
                // listener.
                if (imageFiles.size() <= 0) {
                    openImagePicker();
                }else{
                    hintView.setVisibility(View.GONE);
                }
                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                emojiPanel.setVisibility(View.GONE);
                imagePreviewScroll.setVisibility(View.VISIBLE);

                break;

            case R.id.quote_text_share_button:

                submitReply();

                break;

            // Opens the bottom panel on the upload hint, with the emoji grid and the preview strip
            // hidden.
            case R.id.quote_text_picture_button:

                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                panelView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.VISIBLE);
                emojiPanel.setVisibility(View.GONE);
                imagePreviewScroll.setVisibility(View.GONE);

                break;
            // Shows the emoji grid in the bottom panel and hides the hint and the previews; the
            // keyboard is closed first so the two don't overlap.
            case R.id.quote_text_emoji_button:
                imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
                panelView.setVisibility(View.VISIBLE);
                emojiPanel.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                imagePreviewScroll.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_quote_reply);
        readIntentExtras();
        registerNetworkReceiver();
        initToolbar();
        createProgressDialog();
        initEmojiPanel();
        loadQuoteData();
        userStateReceiver = new UserStateReceiver(this); //登录或注销后改变状态
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.save.exit.user");
        filter.addAction("com.action.login.success");
        registerReceiver(userStateReceiver, filter);
        if (PrefUtils.isLoggedIn(this)) {
            Intent serviceIntent = new Intent(CommunityQuoteReplyActivity.this, NotifyService.class);
            // NotifyService is bound only while a user is logged in.
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        // The unbind uses the same login test as the bind in onCreate.
        super.onDestroy();
        if (userStateReceiver != null) {
            unregisterReceiver(userStateReceiver);
        }
        if (PrefUtils.isLoggedIn(this)) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
