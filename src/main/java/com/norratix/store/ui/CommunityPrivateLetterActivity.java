/*
 * Runs a one-to-one conversation with the user named by the receiveId extra. History is fetched
 * page by page through buildMessageUrl and merged into the letters list, which is deduplicated and
 * re-sorted with the date comparator after each merge. New letters go out through the bound
 * NotifyService and are appended locally straight away. A connectivity receiver reloads history
 * when the network returns unless loading is set. AppData.initialized is false while this screen
 * is created or resumed and true after pause or destroy. Opening the screen also zeroes the stored
 * message count and the badge and clears notifications. onNewIntent switches to a different
 * correspondent by resetting the list and paging.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.CommentAdapter;
import com.norratix.store.http.ApiRequests;
import com.norratix.store.http.TopicUrls;
import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.badge.BadgeManager;
import com.norratix.store.utils.signalR.NotifyService;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityPrivateLetterActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Shown around a send and dismissed right after the letter is handed to the service.
     */
    AlertDialog sendingDialog;
    /**
     * -1 when the receiveId extra is missing.
     */
    int receiveId;
    String nickName;
    private String headPic;
    private int userId;
    private PrivateLetterReceiver connectReceiver;
    private View emptyView;
    private String content;
    /**
     * Set when a page comes back empty; reset when the correspondent changes.
     */
    private boolean noMore = false;
    int pageIndex = 1;
    boolean isVisible = false;
    ListView listView;
	CommentAdapter adapter;
	ArrayList letters = new ArrayList();
    Button sendButton;
    EditText inputView;
    View loadingView;
    View headerView;
    TextView headerTextView;
    boolean loading = false;
    boolean pendingLoad = false;

    int totalCount;
    /**
     * Assigned through serviceConnection once bound; sendMessage calls it directly, so it must be
     * set before a send.
     */
    NotifyService signalService;
    ServiceConnection serviceConnection = new PrivateLetterServiceConnection(this);

    Handler handler = new PrivateLetterHandler(this);

    /**
     * Returns null for a null reply, a nonzero code or missing data. Otherwise it stores count and
     * appends letters not already held, by PrivateLetter equality. An empty or absent items array
     * sets noMore and, when nothing is held at all, sends message 1 to handler. Example: holding A
     * and B, a page of B and C leaves A, B and C sorted by date.
     */
    ArrayList parseLetters(JSONObject item) {
        if (item != null && item.optInt("code") == 0) {
            JSONObject localJSONObject = item.optJSONObject("data");
            if (localJSONObject == null) {
                return null;
            } else {
                this.totalCount = localJSONObject.optInt("count", 0);
                JSONArray localJSONArray = localJSONObject.optJSONArray("items");
                if ((localJSONArray != null) &&  (localJSONArray.length() > 0)) {
                    for (int i = 0; i < localJSONArray.length(); i++) {
                        PrivateLetter message = PrivateLetter.fromJson(localJSONArray.optJSONObject(i));
                        if (!letters.contains(message)) letters.add(message);
                    }
                } else {
                    noMore = true;
                    if (letters != null && letters.size() <= 0) handler.sendEmptyMessage(1);
                }
                // The whole list is sorted after each merge, so it stays in date order whatever
                // order the pages arrive in.
                sortMessages(letters);
                return letters;
            }
        }
        return null;
    }

    private void sortMessages(ArrayList letters) {
        Collections.sort(letters, new PrivateLetterDateComparator(this));
    }

    private void readIntentExtras() {
        Intent localIntent = getIntent();
        receiveId = localIntent.getIntExtra("receiveId", -1);
        nickName = localIntent.getStringExtra("nickName");
        headPic = localIntent.getStringExtra("headPic");
    }

    private void initViews() {
        this.listView = ((ListView)findViewById(R.id.messageListView));
        this.loadingView = findViewById(R.id.loadingView);
        this.emptyView = findViewById(R.id.messageEmptyView);
        this.listView.setEmptyView(this.emptyView);
        this.inputView = ((EditText)findViewById(R.id.editMessage));
        this.sendButton = ((Button)findViewById(R.id.btnSend));

        this.listView.setOnScrollListener(new PrivateLetterScrollListener(this));
        this.inputView.addTextChangedListener(new PrivateLetterTextWatcher(this));
        this.sendButton.setOnClickListener(this);
    }

    /**
     * Inflates footer_refresh into headerView and finds its message text; the view is not attached
     * to the list here.
     */
    final void initFooter() {
        this.headerView = getLayoutInflater().inflate(R.layout.footer_refresh, null);
        this.headerTextView = ((TextView)this.headerView.findViewById(R.id.footerMessage));
    }

    /**
     * loading is set first, so onReachBottom starts no second request while it stays set.
     */
    final void loadHistory() {
        this.loading = true;
        String url = buildMessageUrl();
        ApiRequests.getJson(this, url, new PrivateLetterFetchCallback(this));
    }

    /**
     * Checks run in order: logged in, text non-blank after trimming, receiver not the signed-in
     * user. Each failed check calls cn.a.a.a.a.d.a with a message string and returns before
     * anything is sent.
     */
    private void sendMessage() {
        if (!PrefUtils.isLoggedIn(this)) {
            cn.a.a.a.a.d.a(this, getString(R.string.login_notice));
            return;
        }
        content = this.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            cn.a.a.a.a.d.a(this, getString(R.string.comment_empty_notice));
            return;
        }
        if (PrefUtils.getString(this, "userid", "").equals(String.valueOf(receiveId))) {
            cn.a.a.a.a.d.a(this, getString(R.string.message_disable));
            return;
        }
        this.sendingDialog.show();
        cn.a.a.a.a.d.a(this, R.string.sending_message);
        // The input is cleared and the keyboard hidden only after the trimmed text has been copied
        // into content.
        this.inputView.setText("");
        InputMethodManager localInputMethodManager = (InputMethodManager)getSystemService("input_method");
        localInputMethodManager.hideSoftInputFromWindow(this.inputView.getWindowToken(), 0);
        PrivateLetter localMessage = new PrivateLetter();
        localMessage.setReceiverHeadPic(headPic);
        localMessage.setReceiverNickName(nickName);
        localMessage.setReceiveId(receiveId);
        // Parsed from the userid preference, which must be numeric here.
        localMessage.setSenderId(Integer.valueOf(PrefUtils.getString(this, "userid", "")).intValue());
        localMessage.setSenderNickName(PrefUtils.getString(this, "nickname", ""));
        localMessage.setSenderHeadPic(PrefUtils.getString(this, "headpic", ""));
        localMessage.setContent(content);
        // Timestamped locally because the letter is listed before anything comes back from the
        // server.
        localMessage.setCreateTime(StoreUtils.getCurrentIsoTime());
        // Sent as JSON through the service; the dialog is dismissed and the letter appended
        // without waiting for a reply, so it appears at once.
        signalService.sendMessage(localMessage.toJson());
        sendingDialog.dismiss();
        letters.add(localMessage);
        adapter.notifyDataSetChanged();
        // Selects the position equal to the row count, aiming at the end of the list where the new
        // letter was added.
        listView.setSelection(listView.getCount());
    }

    private void createSendingDialog() {
        View localView = getLayoutInflater().inflate(R.layout.floating_loading_discussion, null);
        localView.setBackground(null);
        ((TextView)localView.findViewById(R.id.txvLoadingMessage)).setText(R.string.load_message);
        // Cancelable; PrivateLetterCancelListener runs when the user dismisses it.
        this.sendingDialog = new AlertDialog.Builder(this).setView(localView).setOnCancelListener(new PrivateLetterCancelListener(this)).setCancelable(true).create();
    }

    private void registerConnectReceiver() {
        this.connectReceiver = new PrivateLetterReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        // Handles both system connectivity changes and the app's private_letter action in
        // PrivateLetterReceiver.
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        localIntentFilter.addAction("private_letter");
        registerReceiver(this.connectReceiver, localIntentFilter);
    }

    private String buildMessageUrl() {
        // Re-reads the user id on every build and stores it in userId; Integer.valueOf throws on a
        // non-numeric preference.
        userId = Integer.valueOf(PrefUtils.getString(this, "userid", ""));
        // Example: receiveId 15, page 2 and user 8 give getUserPrivateLetterUrl("15", 2, 6, 8).
        return TopicUrls.getUserPrivateLetterUrl(String.valueOf(receiveId), pageIndex, 6, userId);
    }

    public void onNetworkConnected() {
        // Skips the reload when loading is already set, so a connectivity broadcast does not start
        // a second fetch over a running one.
        if (!loading) {
            this.loadingView.setVisibility(View.VISIBLE);
            loadHistory();
        }
    }

    public void onNetworkDisconnected() {
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                sendMessage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        // When logged out it returns before any view, receiver or service is set up; the null
        // check and login check in onDestroy match this.
        if (!PrefUtils.isLoggedIn(this)) return;
        setContentView(R.layout.activity_personal_message);
        // Opening the conversation zeroes the stored unread count, broadcasts new_message and sets
        // the badge count to 0.
        StoreUtils.saveMessageCount(0);
        sendBroadcast(new Intent("new_message"));
        BadgeManager.getInstance(getApplicationContext()).setCount(0);
        // False while this screen is in front; onPause and onDestroy set it back to true, and
        // onResume sets it to false again.
        AppData.getInstance().initialized = false;
        readIntentExtras();
        isVisible = true;
        Toolbar localToolbar = (Toolbar)findViewById(R.id.mainToolbar);
        setSupportActionBar(localToolbar);
        localToolbar.setTitle(nickName);
        localToolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        setSupportActionBar(localToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
        initViews();
        createSendingDialog();
        registerConnectReceiver();
        adapter = new CommentAdapter(this, letters);
        listView.setAdapter(adapter);
        if (PrefUtils.isLoggedIn(this)) {
            Intent intent = new Intent(this, NotifyService.class);
            // Flag 1 is Context.BIND_AUTO_CREATE; binding only when logged in matches the unbind
            // condition in onDestroy.
            bindService(intent, serviceConnection, 1);
        }
        ((NotificationManager)getSystemService("notification")).cancelAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppData.getInstance().initialized = true;
        if (connectReceiver != null) unregisterReceiver(connectReceiver);
        if (PrefUtils.isLoggedIn(this)) unbindService(serviceConnection);
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // setIntent comes first so readIntentExtras reads the new extras rather than the launch
        // intent.
        setIntent(paramIntent);
        // The previous id shows whether the correspondent changed; the same correspondent leaves
        // the list and paging untouched.
        int previous = receiveId;
        readIntentExtras();
        // A letter from another user opens that conversation in place of this one.
        if (adapter != null && receiveId != previous) {
            ((Toolbar)findViewById(R.id.mainToolbar)).setTitle(nickName);
            // Clearing the list, then resetting the page and noMore, makes loadHistory start the
            // new conversation from page 1.
            letters.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            noMore = false;
            loadHistory();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppData.getInstance().initialized = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppData.getInstance().initialized = false;
    }
}
