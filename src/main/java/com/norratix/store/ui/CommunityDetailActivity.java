/*
 * Shows one community topic and its paged replies, and lets the user post a reply. onCreate wires
 * the views, registers a receiver for community updates and login, and binds NotifyService for a
 * logged-in user, then calls loadReplies. The first answer goes through parseFirstReplies, which
 * replaces the list; later pages go through parseMoreReplies, which appends, and both also feed
 * AppData's pendingTasks. Posting runs submitReply, uploads any picked pictures through
 * ImageUrlLoadTask, and then calls sendReply, which adds each entry of imageUrls as an img tag.
 * The listener classes reach back into the package-private fields and methods, so those fields are
 * state shared with them.
 */
package com.norratix.store.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.PostListAdapter;
import com.norratix.store.c.ResultCallback;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.AppUrls;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.community.CommunityItem;
import com.norratix.store.model.community.ReplyEntry;
import com.norratix.store.model.community.ReplyWrapper;
import com.norratix.store.model.emoji.EmojiItem;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.signalR.NotifyService;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A topic with its replies, 12 a page: the topic header first (type 1), then one ReplyWrapper row
 * per reply (type 2), which also go to AppData's pending list for the quote-reply screen. The
 * bottom bar posts a reply with up to 10 pictures.
 */
public class CommunityDetailActivity extends DownloadNotificationActivity implements View.OnClickListener, ResultCallback {
    /**
     * Request code for the picture picker; onActivityResult ignores every other code.
     */
    static final int REQUEST_PICK = 2;
    /**
     * Topic key from the "key" extra, sent with every reply-page request.
     */
    String key = "";
    String title = "";
    /**
     * Topic id from the "tId" extra; sendReply uses it only while topicHeader is still null.
     */
    int tId;
    /** The server's only-this-poster filter; 0 lists every reply (nothing here offers the filter). */
    int posterId;
    /**
     * Starts as the "userId" extra and is replaced by the header's poster id once the first page
     * parses.
     */
    int authorId;
    /**
     * These four are filled from the header on the first load: the title and avatar come from the
     * comment user, the subtitle from its nickname, and the content from the comment body.
     */
    String topicTitle = "";
    String topicSubtitle = "";
    String topicContent = "";
    String topicImageUrl = "";
    /**
     * Null until the first page parses; after that sendReply takes the topic id from it.
     */
    CommunityItem topicHeader;
    /**
     * Backs replyAdapter: the header sits at index 0, followed by the replies in the order the
     * pages arrived.
     */
    ArrayList replies = new ArrayList();
    /**
     * Picked picture files; onActivityResult stops offering another add tile once this holds 10.
     */
    ArrayList selectedImages = new ArrayList();
    /**
     * Uploaded picture addresses, which sendReply appends to the message in this order.
     */
    ArrayList imageUrls = new ArrayList();
    /**
     * Total reply count from the answer's data.count; a later page that lacks it keeps the old
     * value.
     */
    int replyCount;
    /**
     * 1-based page that loadReplies asks for; reloadComments sets it back to 1.
     */
    int currentPage = 1;
    int jumpPage;
    /**
     * Sent with every page request; 0 also selects the first label of the sort popup.
     */
    int sortMode = 0;
    boolean repliesLoaded = false;
    /**
     * Raised by loadReplies before each request goes out.
     */
    boolean loadingReplies = false;
    boolean noMoreReplies = false;
    boolean hasMoreComments = false;
    PullToRefreshGridView pullLayout;
    PostListAdapter replyAdapter;
    View loadingView;
    TextView replyCountText;
    EditText replyInput;
    Button sendButton;
    View bottomPanel;
    ImageView addImageView;
    LinearLayout imageContainer;
    View nicknameProgress;
    AlertDialog progressDialog;
    AlertDialog nicknameDialog;
    AlertDialog dialog;
    NotifyService service;
    CommunityReceiver receiver;
    /**
     * Created together with the field, so onDestroy unbinds the same object that onCreate bound.
     */
    ServiceConnection serviceConnection = new CommunityServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        authorId = intent.getIntExtra("userId", 0);
        tId = intent.getIntExtra("tId", 0);
        title = intent.getStringExtra("title");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
        pullLayout = (PullToRefreshGridView) findViewById(R.id.community_detail_list);
        loadingView = findViewById(R.id.loadingView);
        replyCountText = (TextView) findViewById(R.id.community_detail_reply_count);
        replyInput = (EditText) findViewById(R.id.community_detail_reply_edit);
        sendButton = (Button) findViewById(R.id.community_detail_send_button);
        bottomPanel = findViewById(R.id.bottom_panel);
        addImageView = (ImageView) findViewById(R.id.community_detail_add_image);
        imageContainer = (LinearLayout) findViewById(R.id.community_detail_image_container);
        replyAdapter = new PostListAdapter(this, replies);
        pullLayout.setAdapter(replyAdapter);
        pullLayout.setOnRefreshListener(new ReplyPullListener(this));
        pullLayout.setOnScrollListener(new ListScrollListener(this));
        replyInput.addTextChangedListener(new ReplyTextWatcher(this));
        replyInput.setOnFocusChangeListener(new InputFocusListener(this));
        replyInput.setOnClickListener(new PanelHideClickListener(this));
        sendButton.setOnClickListener(this);
        // The button starts disabled, and submitReply also refuses blank text, so the button is
        // not the only guard.
        sendButton.setEnabled(false);
        findViewById(R.id.community_detail_picture_button).setOnClickListener(this);
        addImageView.setOnClickListener(new ImageAddClickListener(this));
        initEmojiPanel();
        View progressView = getLayoutInflater().inflate(R.layout.any_loading_view, null);
        // Shown by submitReply while a reply is sent; the back key can cancel it, but a touch
        // outside cannot.
        progressDialog = new AlertDialog.Builder(this).setView(progressView)
                .setOnCancelListener(new CommunityCancelListener(this)).setCancelable(true).create();
        progressDialog.setCanceledOnTouchOutside(false);
        View nicknameView = getLayoutInflater().inflate(R.layout.dialog_nickname, null);
        nicknameProgress = nicknameView.findViewById(R.id.loadingView);
        nicknameView.findViewById(R.id.nickname_submit).setOnClickListener(new NicknameSubmitListener(this, nicknameView));
        nicknameDialog = new AlertDialog.Builder(this).setView(nicknameView)
                .setOnCancelListener(new NicknameCancelListener(this)).create();
        receiver = new CommunityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.update_community");
        filter.addAction("com.action.login.success");
        registerReceiver(receiver, filter);
        // The service is bound only for a logged-in user, and onDestroy tests the same condition
        // before unbinding.
        if (PrefUtils.isLoggedIn(this)) {
            bindService(new Intent(this, NotifyService.class), serviceConnection, BIND_AUTO_CREATE);
        }
        // The shared pending list is emptied before the first load, so it holds only rows of this
        // topic.
        AppData.getInstance().pendingTasks.clear();
        loadReplies();
    }

    /** The emoji of the bottom panel, one page of 24; a tap puts its code into the reply. */
    private void initEmojiPanel() {
        ArrayList pages = new ArrayList();
        pages.add(PostEditActivity.emojiPage(this, this));
        ((ViewPager) findViewById(R.id.community_detail_emoji_pager)).setAdapter(new ImagePagerAdapter(this, pages));
    }

    @Override
    public void onResult(EmojiItem item) {
        // The code goes at the end of the text, not at the cursor, and the cursor then moves past
        // it.
        replyInput.setText(replyInput.getEditableText().append(item.getCode()));
        replyInput.setSelection(replyInput.getEditableText().length());
    }

    /**
     * Asks for the page currentPage; the answer goes through ReplyCountCallback and ReplyFetchTask.
     */
    final void loadReplies() {
        loadingReplies = true;
        // With 12 replies a page, page 3 covers replies 25 to 36; the user id is sent along with
        // the topic key, sort mode and poster filter.
        String url = TopicUrls.getPostDetailUrl(key, currentPage, 12, posterId, sortMode,
                PrefUtils.getUserId(this));
        ApiRequests.getJson(this, url, new ReplyCountCallback(this));
    }

    final void reloadComments() {
        // Starts again from page 1 with an empty list, but leaves the pending list alone;
        // refreshComments clears that list as well.
        currentPage = 1;
        replies.clear();
        repliesLoaded = false;
        loadReplies();
    }

    final void refreshComments() {
        AppData.getInstance().pendingTasks.clear();
        reloadComments();
    }

    /**
     * First load: the header and the first page of replies, in place of what was shown.
     */
    private ArrayList parseFirstReplies(JSONObject json) {
        // A null answer or a non-zero "code" gives null, and the rows already shown stay as they
        // are.
        if (json == null || json.optInt("code") != 0) return null;
        try {
            CommunityItem header = CommunityItem.parse(json);
            header.setType(1);
            header.prepare();
            topicHeader = header;
            authorId = header.getCommentUser().getPosterId();
            topicTitle = header.getCommentUser().getTitle();
            topicSubtitle = header.getCommentUser().getNickName();
            topicContent = header.getCommentBody().getContent();
            topicImageUrl = header.getCommentUser().getAvatar();
            // A missing "data" object makes this throw; the catch below returns null before the
            // list is touched, although the topic fields above are already set.
            replyCount = json.optJSONObject("data").optInt("count");
            ArrayList rows = header.getReplies();
            for (int i = 0; i < rows.size(); i++) ((ReplyWrapper) rows.get(i)).setType(2);
            // The list is cleared only after everything has parsed, so a failure keeps the rows
            // already shown.
            replies.clear();
            replies.add(header);
            replies.addAll(rows);
            AppData.getInstance().pendingTasks.addAll(rows);
            // Returns the whole backing list with the header included, not only the new rows.
            return replies;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A later page: its replies are added after those shown.
     */
    private ArrayList parseMoreReplies(JSONObject json) {
        if (json == null || json.optInt("code") != 0) return null;
        JSONObject data = json.optJSONObject("data");
        // A missing data object or replies array gives null, and nothing is appended.
        JSONArray array = data == null ? null : data.optJSONArray("replies");
        if (array == null) return null;
        // Keeps the previous count when this answer has none.
        replyCount = data.optInt("count", replyCount);
        ArrayList rows = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // Each entry gets its own ReplyWrapper; unlike the first page, no header row is added.
            ReplyWrapper row = new ReplyWrapper(ReplyEntry.parse(array.optJSONObject(i)));
            row.setType(2);
            rows.add(row);
        }
        replies.addAll(rows);
        AppData.getInstance().pendingTasks.addAll(rows);
        // Returns only the new rows, while the first-page parser returns the whole list.
        return rows;
    }

    /**
     * Lets other classes of the package call the private first-page parser.
     */
    static ArrayList access$1900(CommunityDetailActivity activity, JSONObject json) {
        return activity.parseFirstReplies(json);
    }

    /**
     * Lets other classes of the package call the private later-page parser.
     */
    static ArrayList access$1300(CommunityDetailActivity activity, JSONObject json) {
        return activity.parseMoreReplies(json);
    }

    final void pickImage() {
        PostEditActivity.pickPicture(this, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only a successful pick for REQUEST_PICK that carries data goes on.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || result == null) return;
        File file = PostEditActivity.pickedPicture(this, result);
        if (file == null) return;
        // Files over 5 * 1024 * 1024 = 5,242,880 bytes are refused with a hint and are not added.
        if (file.length() > 5 * 1024 * 1024) {
            cn.a.a.a.a.d.a(this, R.string.img_size_toobig_hint);
            return;
        }
        selectedImages.add(file);
        // A small preview sampled for a 100 by 100 tile.
        Bitmap preview = CommunityQuoteReplyActivity.decodeSampledBitmap(file.getPath(), 100, 100);
        // The placeholder is an add tile: its remove button is hidden, and a tap on it picks
        // another picture.
        View placeholder = getLayoutInflater().inflate(R.layout.any_topic_quote_image_view, null);
        placeholder.findViewById(R.id.discover_topic_quote_reply_remove_image).setVisibility(View.GONE);
        placeholder.setOnClickListener(new ImageAddClickListener(this));
        View tile = getLayoutInflater().inflate(R.layout.any_topic_quote_image_view, null);
        ((ImageView) tile.findViewById(R.id.discover_floor_item_gallery_preview_image)).setImageBitmap(preview);
        // The remove button gets the file, its tile and the placeholder, so the picture can be
        // taken back out of both the list and the row.
        tile.findViewById(R.id.discover_topic_quote_reply_remove_image).setOnClickListener(new ImageRemoveClickListener(this, placeholder, file, tile));
        // An empty row gives index -1, and getChildAt returns null, which the check covers. A
        // hidden remove button marks the old add tile; removing it lets the new picture go before
        // one fresh add tile. For example, a row of [picture, add] becomes [picture, picture, add]
        // after a second pick.
        View last = imageContainer.getChildAt(imageContainer.getChildCount() - 1);
        View lastRemove = last == null ? null : last.findViewById(R.id.discover_topic_quote_reply_remove_image);
        if (lastRemove != null && lastRemove.getVisibility() == View.GONE) imageContainer.removeView(last);
        imageContainer.addView(tile);
        // At 10 pictures no add tile is put back, so the row ends with the tenth picture.
        if (selectedImages.size() < 10) imageContainer.addView(placeholder);
        // After the first pick the separate add button hides, and the add tile in the row takes
        // its place.
        addImageView.setVisibility(View.GONE);
    }

    /**
     * The pictures go up as img0, img1, ...; returns the server's answer, or null on failure.
     */
    final String uploadImages() {
        return PostEditActivity.uploadPictures(this, selectedImages);
    }

    /**
     * Needs a login and some text; with pictures they are uploaded first (ImageUrlLoadTask).
     */
    private void submitReply() {
        if (!PrefUtils.isLoggedIn(this)) {
            cn.a.a.a.a.d.a(this, R.string.base_login_text);
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Text that is blank after trimming is ignored silently, before the progress dialog
        // appears.
        if (TextUtils.isEmpty(replyInput.getText().toString().trim())) return;
        progressDialog.show();
        if (selectedImages.size() > 0) {
            // Runs on the shared thread pool rather than the serial executor, so the upload does
            // not queue behind other AsyncTasks.
            new ImageUrlLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            sendReply();
        }
    }

    final void sendReply() {
        String message = replyInput.getText().toString().trim();
        for (int i = 0; i < imageUrls.size(); i++) {
            // For example, the text hi with one address U becomes hi<br /> <img src=U alt="" />,
            // and each further address adds another tag of the same form.
            message = message + "<br /> <img src=" + imageUrls.get(i) + " alt=\"\" />";
        }
        HashMap params = new HashMap();
        // The user id falls back to "0" when none is stored.
        params.put("userid", PrefUtils.getPref(this, "userid", "0"));
        // Takes the topic id from the parsed header when there is one, otherwise from the "tId"
        // extra.
        params.put("tid", String.valueOf(topicHeader == null ? tId : topicHeader.getCommentUser().getTid()));
        params.put("message", message);
        params.put("parentId", "0");
        params.put("isPublic", "0");
        // Sends the device's WLAN MAC address as StoreUtils gives it.
        params.put("identificationCode", StoreUtils.getWlanMacAddress());
        ApiRequests.postRequest(TopicUrls.getPostReplyUrl(), params, "", new ReplySubmitCallback(this));
    }

    final void updateNickName(String nickname) {
        HashMap params = new HashMap();
        params.put("userid", PrefUtils.getPref(this, "userid", "0"));
        params.put("nickname", nickname);
        // NicknameUpdateCallback receives the new name together with the server's answer.
        ApiRequests.postRequest(AppUrls.getSaveUserInfoUrl(), params, "", new NicknameUpdateCallback(this, nickname));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.community_detail_send_button:
                submitReply();
                break;
            case R.id.community_detail_picture_button:
                // Switches the bottom panel between shown and gone.
                bottomPanel.setVisibility(bottomPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, and repeats the login test used when
        // binding before unbinding.
        if (receiver != null) unregisterReceiver(receiver);
        if (PrefUtils.isLoggedIn(this)) unbindService(serviceConnection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_community_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but with no return here it still goes through the checks
        // below and reaches the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        if (item.getItemId() == R.id.action_jump_page) {
            // the page to go to; PageJumpClickListener checks it and loads that page
            View view = getLayoutInflater().inflate(R.layout.dialog_page_jump, null);
            AlertDialog jump = new AlertDialog.Builder(this).setView(view).create();
            view.findViewById(R.id.page_jump_ok).setOnClickListener(
                    new PageJumpClickListener(this, (EditText) view.findViewById(R.id.page_jump_input), jump));
            view.findViewById(R.id.page_jump_cancel).setOnClickListener(new DialogDismissClickListener(this, jump));
            jump.show();
            return true;
        }
        if (item.getItemId() == R.id.action_sort) {
            // the order of the replies, turned by SortToggleListener, and a refresh
            View view = getLayoutInflater().inflate(R.layout.popup_community_sort, null);
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView sortText = (TextView) view.findViewById(R.id.community_sort_order);
            // Chooses the label from sortMode: 0 gives the first text, and any other value gives
            // the second.
            sortText.setText(sortMode == 0 ? "倒序查看" : "正序查看");
            sortText.setOnClickListener(new SortToggleListener(this, sortText, popup));
            view.findViewById(R.id.community_sort_refresh).setOnClickListener(new PopupDismissListener(this, popup));
            View anchor = findViewById(R.id.toolbar);
            // The popup hangs below the toolbar, shifted right by the toolbar's full width.
            popup.showAsDropDown(anchor, anchor.getWidth(), 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
