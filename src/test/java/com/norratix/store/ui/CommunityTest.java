package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import com.norratix.store.AppData;
import com.norratix.store.MainActivity;
import com.norratix.store.MainActivityTest;
import com.norratix.store.R;
import com.norratix.store.adapter.TitledFragmentPagerAdapter;
import com.norratix.store.model.community.CommunityItem;
import com.norratix.store.model.community.ForumHeader;
import com.norratix.store.model.community.ReplyWrapper;
import com.norratix.store.model.community.SearchItem;
import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.signalR.NotifyService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The community's jobs against the stand-in server, logged in as demo (user 1) unless a test
 * says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommunityTest {
    Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        login("1", "Demo");
        resetPushClient();
        AppData.getInstance().initialized = true; // no letter screen is open yet
    }

    // The push client is one per process; each test runs as a fresh process would.
    static void resetPushClient() {
        try {
            java.lang.reflect.Field f = com.norratix.store.utils.signalR.SignalRClient.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    void login(String userId, String nickname) {
        PrefUtils.putString(app, "userid", userId);
        PrefUtils.putString(app, "nickname", nickname);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static String http(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("UTF-8");
        }
    }

    /** Posts whose title or text holds the key, as the server lists them. */
    static JSONArray topics(String key) throws Exception {
        return new JSONObject(http("http://api.appstore.example/v2/Topic/GetTopicList?key=" + URLEncoder.encode(key, "UTF-8") + "&pageIndex=1&pageSize=500", null))
                .getJSONObject("data").getJSONArray("items");
    }

    /** The replies of a post, oldest first. */
    static JSONArray replies(String tid) throws Exception {
        return new JSONObject(http("http://api.appstore.example/v2/Topic/GetPostDetailList?key=" + tid + "&pageIndex=1&pageSize=100&posterId=0&orderState=0", null))
                .getJSONObject("data").getJSONArray("replies");
    }

    /** Binding to NotifyService gets the running service's binder, as on a device. */
    NotifyService bindNotifyService() throws Exception {
        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class), service.onBind(new Intent()));
        return service;
    }

    static boolean connected(NotifyService service) {
        try {
            java.lang.reflect.Field f = NotifyService.class.getDeclaredField("connected");
            f.setAccessible(true);
            return f.getBoolean(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void connectivity(Context context) {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // From the drawer: the boards are listed on screen, a board shows a post with a picture in full
    // (title, text, picture), and a post opens with every reply the server holds.
    @Test
    public void fromTheDrawerABoardAndAPostWithItsReplies() throws Exception {
        bindNotifyService();
        MainActivity main = MainActivityTest.startFromLauncher();
        main.findViewById(R.id.hot).performClick();
        CommunityBoardActivity boards = Robolectric.buildActivity(CommunityBoardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> boards.boardList.getChildCount() >= 2);
        boards.boardList.getChildAt(0).performClick();
        CommunityMainActivity board = Robolectric.buildActivity(CommunityMainActivity.class, shadowOf(boards).getNextStartedActivity()).setup().get();
        waitFor(() -> board.loaded);

        View post = board.adapter.getView(position(board, "Night Dial at night"), null, board.listView);
        assertEquals("Night Dial at night", ((TextView) post.findViewById(R.id.topic_title)).getText().toString());
        assertEquals("It glows softly on my wrist.", ((TextView) post.findViewById(R.id.tv_posts_content)).getText().toString());
        assertEquals(View.VISIBLE, post.findViewById(R.id.layout_topic_image).getVisibility());
        post.findViewById(R.id.listimage).performClick();
        Intent picture = shadowOf(board).getNextStartedActivity();
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        assertTrue(picture.getSerializableExtra("list").toString().contains("topic-4.png"));

        board.adapter.getView(position(board, "Battery life?"), null, board.listView).performClick();
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.repliesLoaded);
        assertEquals(replies("2").length(), detail.replyCount);
        assertEquals(detail.replyCount + 1, detail.replies.size());
        assertEquals("已有" + detail.replyCount + "条回复", detail.replyCountText.getText().toString());
    }

    static int position(CommunityMainActivity board, String title) {
        for (int n = 1; n < board.items.size(); n++)
            if (title.equals(((SearchItem) board.items.get(n)).getTopic().getTitle())) return n;
        throw new AssertionError(title);
    }

    // From the drawer's messages row: the user centre lists the letters, and one opens the
    // conversation with its input and Send on screen.
    @Test
    public void fromTheDrawerALetterOpensTheConversation() throws Exception {
        bindNotifyService();
        MainActivity main = MainActivityTest.startFromLauncher();
        main.findViewById(R.id.drawer_messages_row).performClick();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) centre.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        ReplyListFragment letters = (ReplyListFragment) ((TitledFragmentPagerAdapter) pager.getAdapter()).getItem(2);
        connectivity(centre);
        waitFor(() -> !letters.items.isEmpty());
        letters.adapter.getView(0, null, letters.listView).performClick();
        CommunityPrivateLetterActivity chat = Robolectric.buildActivity(CommunityPrivateLetterActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        View empty = chat.findViewById(R.id.messageEmptyView);
        assertEquals(View.VISIBLE, empty.getVisibility()); // no letters yet
        connectivity(chat);
        waitFor(() -> !chat.letters.isEmpty() && chat.listView.getChildCount() > 0);
        assertEquals(View.GONE, empty.getVisibility());
        View window = chat.getWindow().getDecorView();
        assertTrue(chat.inputView.getHeight() > 0 && chat.sendButton.getHeight() > 0);
        int[] at = new int[2];
        chat.sendButton.getLocationInWindow(at);
        assertTrue(at[1] + chat.sendButton.getHeight() <= window.getHeight());
    }

    // Boards come from the server; a board's row opens its posts under the board header.
    @Test
    public void browsesBoardsAndTheirPosts() throws Exception {
        CommunityBoardActivity boards = Robolectric.buildActivity(CommunityBoardActivity.class).setup().get();
        waitFor(() -> boards.adapter.getCount() >= 2);
        View row = boards.adapter.getView(0, null, boards.boardList);
        row.performClick();
        Intent next = shadowOf(boards).getNextStartedActivity();
        assertEquals(CommunityMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("General", next.getStringExtra("title"));
        CommunityMainActivity board = Robolectric.buildActivity(CommunityMainActivity.class, next).setup().get();
        waitFor(() -> board.loaded);
        assertTrue(board.items.get(0) instanceof ForumHeader);
        boolean battery = false;
        for (int n = 1; n < board.items.size(); n++)
            battery |= "Battery life?".equals(((SearchItem) board.items.get(n)).getTopic().getTitle());
        assertTrue(battery);
        assertTrue(board.listView.getAdapter().getCount() >= board.items.size());
    }

    // A post opens with its replies after the topic header; the reply count is shown.
    @Test
    public void opensAPostWithItsReplies() throws Exception {
        bindNotifyService();
        Intent intent = new Intent(app, CommunityDetailActivity.class).putExtra("key", "2").putExtra("title", "Battery life?");
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.repliesLoaded);
        assertTrue(detail.replies.get(0) instanceof CommunityItem);
        assertEquals("Battery life?", detail.topicTitle);
        assertEquals(detail.replyCount + 1, detail.replies.size());
        assertEquals("已有" + detail.replyCount + "条回复", detail.replyCountText.getText().toString());
        assertEquals("About two days for me.", ((ReplyWrapper) detail.replies.get(1)).getReply().getContent());
        assertEquals(detail.replyCount, AppData.getInstance().pendingTasks.size());
    }

    // A quote reply from a user the server does not know is refused, and the login is offered.
    @Test
    public void quoteReplyOfAnUnknownUserOffersTheLogin() throws Exception {
        login("999", "Ghost");
        bindNotifyService();
        Intent quote = new Intent(app, CommunityQuoteReplyActivity.class).putExtra("pid", 1)
                .putExtra("floor_num", 1).putExtra("posterId", 3).putExtra("key", "3").putExtra("userNickName", "Bob");
        CommunityQuoteReplyActivity quoting = Robolectric.buildActivity(CommunityQuoteReplyActivity.class, quote).setup().get();
        quoting.contentInput.setText("Hello");
        quoting.sendButton.performClick();
        waitFor(() -> quoting.loginDialog.isShowing());
        assertTrue(!quoting.isFinishing());
        quoting.loginDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(quoting).getNextStartedActivity().getComponent().getClassName());
    }

    // A quote reply sent after the notice service went away still posts and closes the screen.
    @Test
    public void quoteReplyAfterTheNoticeServiceWentAway() throws Exception {
        bindNotifyService();
        Intent intent = new Intent(app, CommunityDetailActivity.class).putExtra("key", "3").putExtra("title", "Big numbers");
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.repliesLoaded);
        Intent quote = new Intent(app, CommunityQuoteReplyActivity.class).putExtra("pid", ((ReplyWrapper) detail.replies.get(1)).getReply().getPostId())
                .putExtra("floor_num", 1).putExtra("posterId", 3).putExtra("key", "3").putExtra("userNickName", "Bob");
        CommunityQuoteReplyActivity quoting = Robolectric.buildActivity(CommunityQuoteReplyActivity.class, quote).setup().get();
        android.widget.GridView quoted = quoting.findViewById(R.id.community_quote_list_view);
        waitFor(() -> quoted.getChildCount() == 1);
        quoting.serviceConnection.onServiceDisconnected(new ComponentName(app, NotifyService.class));
        quoting.contentInput.setText("Still here");
        quoting.sendButton.performClick();
        waitFor(quoting::isFinishing);
        assertTrue(replies("3").toString().contains("Still here"));
    }

    // The replies turn to the newest first; a page to go to is checked before it loads.
    @Test
    public void repliesTurnAroundAndAPageIsChecked() throws Exception {
        bindNotifyService();
        Intent intent = new Intent(app, CommunityDetailActivity.class).putExtra("key", "2").putExtra("title", "Battery life?");
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.repliesLoaded);
        String first = ((ReplyWrapper) detail.replies.get(1)).getReply().getContent();

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort));
        View sort = shadowOf(app).getLatestPopupWindow().getContentView();
        sort.findViewById(R.id.community_sort_order).performClick();
        waitFor(() -> detail.repliesLoaded && detail.replies.size() == 3);
        assertEquals(first, ((ReplyWrapper) detail.replies.get(2)).getReply().getContent());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.action_jump_page));
        android.app.Dialog jump = ShadowDialog.getLatestDialog();
        jump.findViewById(R.id.page_jump_ok).performClick();
        assertEquals(detail.getString(R.string.page_number_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) jump.findViewById(R.id.page_jump_input)).setText("2");
        jump.findViewById(R.id.page_jump_ok).performClick();
        assertEquals(detail.getString(R.string.page_single), ShadowToast.getTextOfLatestToast());
        assertTrue(jump.isShowing());
    }

    // A reply typed under a post reaches the server, and the list reloads with it.
    @Test
    public void repliesAndQuoteReplies() throws Exception {
        NotifyService service = bindNotifyService();
        waitFor(() -> connected(service));
        Intent intent = new Intent(app, CommunityDetailActivity.class).putExtra("key", "3").putExtra("title", "Big numbers");
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.repliesLoaded);
        int before = detail.replyCount;
        detail.replyInput.setText("Big Digits is great ");
        // The bottom panel's first emoji goes in after the text.
        detail.findViewById(R.id.community_detail_picture_button).performClick();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.community_detail_emoji_pager);
        View page = (View) ((ImagePagerAdapter) pager.getAdapter()).views.get(0);
        android.widget.GridView emoji = (android.widget.GridView) page.findViewById(R.id.discover_topic_quote_reply_emoji_grid_view);
        emoji.getAdapter().getView(0, null, emoji).findViewById(R.id.imageView).performClick();
        assertEquals("Big Digits is great #(001)", detail.replyInput.getText().toString());
        assertTrue(detail.sendButton.isEnabled());
        detail.sendButton.performClick();
        waitFor(() -> detail.repliesLoaded && detail.replyCount == before + 1);
        assertEquals("Big Digits is great #(001)", replies("3").getJSONObject(before).getString("content"));

        // Quote the first floor, as its row's quote button does.
        ReplyWrapper first = (ReplyWrapper) detail.replies.get(1);
        Intent quote = new Intent(app, CommunityQuoteReplyActivity.class).putExtra("pid", first.getReply().getPostId())
                .putExtra("floor_num", 1).putExtra("posterId", 3).putExtra("key", "3").putExtra("userNickName", "Bob");
        CommunityQuoteReplyActivity quoting = Robolectric.buildActivity(CommunityQuoteReplyActivity.class, quote).setup().get();
        android.widget.GridView quoted = quoting.findViewById(R.id.community_quote_list_view);
        waitFor(() -> quoted.getChildCount() == 1);
        assertEquals("Try Big Digits in the store.", ((TextView) quoted.getChildAt(0).findViewById(R.id.comment_full_content)).getText().toString());
        quoting.contentInput.setText("Agreed");
        quoting.sendButton.performClick();
        waitFor(quoting::isFinishing);
        JSONObject posted = replies("3").getJSONObject(before + 1);
        assertEquals("Agreed", posted.getString("content"));
        assertEquals(first.getReply().getPostId(), posted.getInt("parentid"));
        assertTrue(posted.getString("quotecontent").contains("Try Big Digits in the store."));
    }

    // A reply takes more than one picture: after the first, an add tile opens the picker again.
    @Test
    public void aReplyTakesASecondPicture() throws Exception {
        bindNotifyService();
        Intent intent = new Intent(app, CommunityDetailActivity.class).putExtra("key", "2").putExtra("title", "Battery life?");
        CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        detail.addImageView.performClick();
        for (int n = 1; n <= 2; n++) {
            ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
            assertTrue("no picker for picture " + n, pick != null);
            shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            detail.imageContainer.getChildAt(detail.imageContainer.getChildCount() - 1).performClick();
        }
        assertEquals(2, detail.selectedImages.size());
    }

    // A letter from another user, opened while a conversation is on screen, opens theirs: their
    // name shows, the other conversation's letters go, and a reply goes to them.
    @Test
    public void aLetterFromAnotherUserOpensTheirConversation() throws Exception {
        NotifyService service = bindNotifyService();
        waitFor(() -> connected(service));
        org.robolectric.android.controller.ActivityController<CommunityPrivateLetterActivity> controller = Robolectric.buildActivity(CommunityPrivateLetterActivity.class,
                new Intent(app, CommunityPrivateLetterActivity.class).putExtra("receiveId", 2).putExtra("nickName", "Alice")).setup();
        CommunityPrivateLetterActivity chat = controller.get();
        connectivity(chat);
        waitFor(() -> !chat.loading);
        controller.newIntent(new Intent(app, CommunityPrivateLetterActivity.class).putExtra("receiveId", 3).putExtra("nickName", "Bob"));
        assertEquals("Bob", ((android.widget.Toolbar) chat.findViewById(R.id.mainToolbar)).getTitle().toString());
        for (Object letter : chat.letters)
            assertTrue(((PrivateLetter) letter).getUserId() != 2 && ((PrivateLetter) letter).getReceiveId() != 2);
        chat.inputView.setText("Hello Bob");
        chat.sendButton.performClick();
        waitFor(() -> {
            try {
                return http("http://api.appstore.example/v2/Topic/GetUserPrivateLetter?userId=3&receiveUserId=1&pageIndex=1&pageSize=6", null).contains("Hello Bob");
            } catch (Exception e) {
                return false;
            }
        });
    }

    // A new post with a picture goes up from a board's "add" item; the server keeps it with the
    // uploaded picture.
    @Test
    public void postsWithAPicture() throws Exception {
        Intent boardIntent = new Intent(app, CommunityMainActivity.class).putExtra("id", 1).putExtra("title", "General");
        CommunityMainActivity board = Robolectric.buildActivity(CommunityMainActivity.class, boardIntent).setup().get();
        waitFor(() -> board.loaded);
        shadowOf(board).clickMenuItem(R.id.action_add);
        Intent editIntent = shadowOf(board).getNextStartedActivity();
        assertEquals(1, editIntent.getIntExtra("fid", 0));
        PostEditActivity edit = Robolectric.buildActivity(PostEditActivity.class, editIntent).setup().get();
        waitFor(() -> edit.typeItems.size() == 3);

        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.addPhotoIcon.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(1, edit.photoFiles.size());
        assertEquals("1", edit.photoCountView.getText().toString());

        edit.titleEdit.setText("My new face");
        edit.contentEdit.setText("Look at this");
        edit.submitButton.performClick();
        waitFor(edit::isFinishing);
        JSONArray found = topics("My new face");
        JSONObject post = null;
        for (int n = 0; n < found.length(); n++)
            if ("My new face".equals(found.getJSONObject(n).getString("title"))) post = found.getJSONObject(n);
        assertEquals(1, post.getInt("fid"));
        assertEquals(post.toString(), 1, post.getInt("piccount"));
        assertTrue(post.toString(), post.getJSONArray("images").getString(0).contains("/files/up/"));
    }

    // Demo writes to Alice; the letter goes through the push hub and shows in Alice's letters.
    @Test
    public void sendsALetterThatTheOtherUserSees() throws Exception {
        NotifyService service = bindNotifyService();
        waitFor(() -> connected(service));
        Intent intent = new Intent(app, CommunityPrivateLetterActivity.class).putExtra("receiveId", 2).putExtra("nickName", "Alice");
        CommunityPrivateLetterActivity chat = Robolectric.buildActivity(CommunityPrivateLetterActivity.class, intent).setup().get();
        connectivity(chat);
        waitFor(() -> !chat.loading);
        chat.inputView.setText("Thanks Alice");
        chat.sendButton.performClick();
        assertEquals("Thanks Alice", ((PrivateLetter) chat.letters.get(chat.letters.size() - 1)).getContent());

        login("2", "Alice");
        waitFor(() -> {
            try {
                return http("http://api.appstore.example/v2/Topic/GetPrivateLetterList?userId=2&pageIndex=1&pageSize=12", null).contains("Thanks Alice");
            } catch (Exception e) {
                return false;
            }
        });
        CommunityReplyNotificationActivity messages = Robolectric.buildActivity(CommunityReplyNotificationActivity.class).setup().get();
        connectivity(messages);
        ReplyListFragment letters = null;
        for (Object f : messages.fragments) if (f instanceof ReplyListFragment) letters = (ReplyListFragment) f;
        ReplyListFragment list = letters;
        waitFor(() -> !list.items.isEmpty());
        PrivateLetter last = (PrivateLetter) list.items.get(0);
        assertEquals(1, last.getUserId());
        assertEquals("Thanks Alice", last.getContent());
    }

    // A new user's letter list is empty at first; a letter pushed later still loads into it.
    @Test
    public void firstLetterReachesAnEmptyLetterList() throws Exception {
        String name = "reader" + System.nanoTime();
        int reader = new JSONObject(http("http://api.appstore.example/api/Register?username=" + name + "&password=secret1", "")).getJSONObject("Data").getInt("userid");
        login(String.valueOf(reader), name);
        CommunityReplyNotificationActivity messages = Robolectric.buildActivity(CommunityReplyNotificationActivity.class).setup().get();
        connectivity(messages);
        ReplyListFragment letters = null;
        for (Object f : messages.fragments) if (f instanceof ReplyListFragment) letters = (ReplyListFragment) f;
        ReplyListFragment list = letters;
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);

        String conn = new JSONObject(http("http://www.notify.example/signalr/negotiate", null)).getString("ConnectionId");
        String letter = "{\"senduserid\":3,\"sendnickname\":\"Bob\",\"receiveuserid\":" + reader + ",\"content\":\"Welcome\"}";
        http("http://www.notify.example/signalr/send?connectionId=" + conn, new JSONObject().put("H", "MsgBusHub").put("M", "SendMessage").put("A", new JSONArray().put(letter)).put("I", 1).toString());
        messages.sendBroadcast(new Intent("private_letter"));
        waitFor(() -> !list.items.isEmpty());
        assertEquals("Welcome", ((PrivateLetter) list.items.get(0)).getContent());
        assertEquals(View.GONE, list.emptyView.getVisibility());
    }

    // The board header's sign-in button signs a new user in for the day on the server.
    @Test
    public void signsInForTheDay() throws Exception {
        String name = "signer" + System.nanoTime();
        JSONObject user = new JSONObject(http("http://api.appstore.example/api/Register?username=" + name + "&password=secret1", "")).getJSONObject("Data");
        login(String.valueOf(user.getInt("userid")), name);
        Intent boardIntent = new Intent(app, CommunityMainActivity.class).putExtra("id", 1).putExtra("title", "General");
        CommunityMainActivity board = Robolectric.buildActivity(CommunityMainActivity.class, boardIntent).setup().get();
        waitFor(() -> board.loaded);
        View header = board.adapter.getView(0, null, board.listView);
        header.findViewById(R.id.undone).performClick();
        waitFor(() -> {
            try {
                return new JSONObject(http("http://api.appstore.example/api/Login?username=" + name + "&password=secret1", null)).getJSONObject("data").getInt("signcount") == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    // The board list's search button opens the search; the keyboard's search key lists matches,
    // the same search again too.
    @Test
    public void searchesPosts() throws Exception {
        CommunityBoardActivity boards = Robolectric.buildActivity(CommunityBoardActivity.class).setup().get();
        assertEquals(boards.getString(R.string.community_search), ((TextView) boards.refreshButton).getText().toString());
        boards.refreshButton.performClick();
        Intent next = shadowOf(boards).getNextStartedActivity();
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class, next).setup().get();
        assertEquals(search.getString(R.string.community_search_title), search.getTitle().toString());
        android.widget.EditText input = search.findViewById(R.id.community_search_input);
        input.setText("battery life");
        for (int n = 0; n < 2; n++) {
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> search.loadingView.getVisibility() == View.GONE);
            assertEquals(1, search.searchResults.size());
        }
        assertEquals("Battery life?", ((SearchItem) search.searchResults.get(0)).getTopic().getTitle());
        assertEquals(1, search.resultList.getAdapter().getCount());
    }

    // A letter pushed to the logged-in user shows a notification and counts on the badge.
    @Test
    public void pushedLetterShowsItsNotificationAndBadge() throws Exception {
        login("2", "Alice");
        StoreUtils.saveMessageCount(0);
        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();
        waitFor(() -> connected(service));
        // Bob writes to Alice through the hub, from his own connection.
        String conn = new JSONObject(http("http://www.notify.example/signalr/negotiate", null)).getString("ConnectionId");
        http("http://www.notify.example/signalr/send?connectionId=" + conn, "{\"H\":\"MsgBusHub\",\"M\":\"Join\",\"A\":[\"3\"],\"I\":1}");
        String letter = "{\"senduserid\":3,\"sendnickname\":\"Bob\",\"receiveuserid\":2,\"content\":\"Hello Alice\"}";
        http("http://www.notify.example/signalr/send?connectionId=" + conn, new JSONObject().put("H", "MsgBusHub").put("M", "SendMessage").put("A", new JSONArray().put(letter)).put("I", 2).toString());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() == 1);
        assertEquals("Hello Alice", shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.text").toString());
        assertEquals(3, shadowOf(nm).getAllNotifications().get(0).contentIntent == null ? -1
                : shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getIntExtra("receiveId", -1));
        waitFor(() -> StoreUtils.getMessageCount() == 1);
    }
}
