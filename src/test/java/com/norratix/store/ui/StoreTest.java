/*
 * Runs the store's main jobs through MainActivity, reached from the splash. startMain marks the
 * splash as seen, lets its 2-second delay pass, builds MainActivity from the intent the splash
 * started, and waits until AppData.settings holds the four topics of the home data. tab switches
 * the static MainActivity.viewPager and returns the page fragment's view, and waitFor and pullUp
 * drive the main looper between actions. Each test reads the adapters and fields of the screens it
 * reaches and builds the next activity from the intent the previous one started.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.MainActivity;
import com.norratix.store.R;
import com.norratix.store.adapter.TitledFragmentPagerAdapter;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.BaseItem;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.service.DownloadService;
import com.norratix.store.utils.WatchFaceFileUtils;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The store's jobs from the main screen's tabs and menu: the recommended apps, the category lists with paging, the search, the special topics. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Polls up to 200 times, each time idling the main looper and then sleeping 50 ms, about 10 s
     * in all. The condition is checked once more at the end, so a timeout fails with an assertion
     * instead of returning quietly.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    // The main screen as the launcher reaches it (a later launch: the splash, then the main screen), with the
    // start-up home data of the server in AppData.settings.
    static MainActivity startMain() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // With isFirst false in the "splash" preferences, the splash skips its guide and starts
        // the main screen after its delay.
        app.getSharedPreferences("splash", 0).edit().putBoolean("isFirst", false).commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Two seconds of looper time reach the splash's delay, so the next started activity is the
        // main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Four topics show that the start-up data has loaded. The tab and topic tests rely on it.
        waitFor(() -> AppData.settings.getTopics().size() == 4);
        return main;
    }

    // A tab of the main screen: 0 recommended, 1 apps, 2 topics, 3 faces.
    static View tab(int position) {
        // viewPager is a static field of MainActivity, so no activity reference is needed to reach
        // it.
        MainActivity.viewPager.setCurrentItem(position);
        // Idling after the switch lets the pager attach the page before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TitledFragmentPagerAdapter) MainActivity.viewPager.getAdapter()).getItem(position).getView();
    }

    // At the end of the list, a finger put on the last row (which takes the touch) drags it up and lets go.
    static void pullUp(AbsListView grid) {
        // Jumping to the last item makes the last child the row at the end of the list.
        grid.setSelection(grid.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = grid.getChildAt(grid.getChildCount() - 1);
        assertTrue(row.hasOnClickListeners());
        long t = SystemClock.uptimeMillis();
        // The touches start at x 10 in the middle of the row and move up 20 px every 20 ms for ten
        // steps. The finger lifts 200 px higher at 220 ms.
        float y = (row.getTop() + row.getBottom()) / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 10, y - 20 * i, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 10, y - 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recommendedAppsOpenTheirDetail() throws Exception {
        MainActivity main = startMain();
        tab(0);
        RecommendedTabFragment recommended = (RecommendedTabFragment) ((TitledFragmentPagerAdapter) MainActivity.viewPager.getAdapter()).getItem(0);
        // The first page of the recommended tab holds the app list.
        ListView list = ((AppListFragment) recommended.pageList.get(0)).getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("Tiny Snake", ((AppInfo) list.getAdapter().getItem(0)).getTitle());

        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the app's id, which is 4 for the first row.
        assertEquals(4, detail.getIntExtra("id", 0));
    }

    // A download started from a row of the recommended list shows on that row: how far it got (paused there), and
    // its end as "Install".
    @Test
    public void recommendedRowShowsItsDownload() throws Exception {
        startMain();
        tab(0);
        RecommendedTabFragment recommended = (RecommendedTabFragment) ((TitledFragmentPagerAdapter) MainActivity.viewPager.getAdapter()).getItem(0);
        ListView list = ((AppListFragment) recommended.pageList.get(0)).getView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Scrolling to item 1 keeps its row on screen. Its child index is 1 minus the first
        // visible position.
        list.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The button of the second app's row as the list shows it after a frame (a rebind may hand the row another view).
        Supplier<TextView> button = () -> {
            // One millisecond of looper time runs the posted frame work before the row's button is
            // fetched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            return list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.app_load);
        };
        AppInfo app = (AppInfo) list.getAdapter().getItem(1);
        assertEquals("Step Counter", app.getTitle());
        DetailActivityTest.service = Robolectric.buildService(DownloadService.class).create().get();
        // The first click starts the download, and the second pauses it once bytes have arrived.
        // State 2 with an idle looper means paused, with every row update applied, so the button
        // then shows the progress text.
        button.get().performClick();
        DetailActivityTest.await(() -> app.getDownloaded() > 0, null);
        button.get().performClick();
        DetailActivityTest.await(() -> app.getState() == 2 && shadowOf(Looper.getMainLooper()).isIdle(), null);
        assertTrue(app.getProgress() > 0);
        assertEquals(app.getProgressText(), button.get().getText().toString());
        // The third click resumes the download, which must end in state 3.
        button.get().performClick();
        // The row follows the broadcasts that the worker posts after it marks the app complete.
        DetailActivityTest.await(() -> app.getState() == 3 && "Install".equals(button.get().getText().toString()), null);
    }

    // A face row of the recommended list offers Download and no "Downloading" while nothing downloads; once the face
    // is fetched, the row offers to send it to the watch instead.
    @Test
    public void recommendedFaceRowDownloadsItsFace() throws Exception {
        startMain();
        tab(0);
        RecommendedTabFragment recommended = (RecommendedTabFragment) ((TitledFragmentPagerAdapter) MainActivity.viewPager.getAdapter()).getItem(0);
        // The second page of the recommended tab lists faces.
        ListView list = ((FaceStoreFragment) recommended.pageList.get(1)).getView().findViewById(R.id.listView_face_store);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        FaceInfo face = (FaceInfo) list.getAdapter().getItem(0);
        Supplier<View> row = () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getChildAt(0);
        };
        // Before any download, only the download button shows; the cancel and send buttons are
        // hidden.
        assertEquals(View.VISIBLE, row.get().findViewById(R.id.btnStop).getVisibility());
        assertEquals(View.INVISIBLE, row.get().findViewById(R.id.btnCanle).getVisibility());
        assertEquals(View.INVISIBLE, row.get().findViewById(R.id.btnDownloading1).getVisibility());

        row.get().findViewById(R.id.btnStop).performClick();
        // Finished when the face's image is cached and its downloading flag is cleared. The row
        // must then show only the send button.
        waitFor(() -> WatchFaceFileUtils.isImageCached(face.getId()) && !face.isDownloading());
        assertEquals(View.VISIBLE, row.get().findViewById(R.id.btnDownloading1).getVisibility());
        assertEquals(View.INVISIBLE, row.get().findViewById(R.id.btnCanle).getVisibility());
        assertEquals(View.INVISIBLE, row.get().findViewById(R.id.btnStop).getVisibility());
    }

    @Test
    public void categoryListPagesOnUntilNoMoreData() throws Exception {
        MainActivity main = startMain();
        View root = tab(1);
        CategoryTabFragment tabs = (CategoryTabFragment) ((TitledFragmentPagerAdapter) MainActivity.viewPager.getAdapter()).getItem(1);
        // The system's connectivity broadcast starts the first load.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ViewPager pager = root.findViewById(R.id.pager);
        // Three category pages, the third titled Games.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("Games", pager.getAdapter().getPageTitle(2).toString());

        pager.setCurrentItem(2);
        AppGridFragment games = (AppGridFragment) tabs.pages.get(2);
        PullToRefreshGridView grid = games.gridView;
        // The home data holds the first page of the games (12); a pull brings the 13th, the last.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
        pullUp(grid);
        waitFor(() -> grid.getAdapter().getCount() == 13);
        assertEquals("Card Solitaire", ((AppInfo) grid.getAdapter().getItem(12)).getTitle());
        // The short page sets noMoreData, so the next pull only shows a toast and adds nothing.
        assertTrue(games.noMoreData);
        pullUp(grid);
        assertEquals(main.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(13, grid.getAdapter().getCount());
    }

    @Test
    public void searchFindsAppsAndFacesAndRefusesAnEmptyWord() throws Exception {
        MainActivity main = startMain();
        // The overflow item opens a popup. Position 2 in its list starts the search screen.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.main_menu_list)).performItemClick(null, 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.et_search_app_keyword);
        ListView results = search.findViewById(R.id.lv_face_search_item_inst);

        // A search with the field empty is refused with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("not support empty key word!", ShadowToast.getTextOfLatestToast());

        input.setText("time");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One app (Quiz Time) and one face (Square Time), each under its group's header.
        waitFor(() -> results.getAdapter().getCount() == 4);
        assertEquals("Apps", ((BaseItem) results.getAdapter().getItem(0)).getTitle());
        assertEquals("Quiz Time", ((AppInfo) results.getAdapter().getItem(1)).getTitle());
        assertEquals("Faces", ((BaseItem) results.getAdapter().getItem(2)).getTitle());
    }

    @Test
    public void specialTopicOpensItsApps() throws Exception {
        MainActivity main = startMain();
        ListView topics = tab(2).findViewById(R.id.topic_header_list);
        assertEquals(4, topics.getAdapter().getCount());
        // A row view built from the adapter. Child 0 is the header, and child 1 is the topic's row
        // that is clicked below.
        ViewGroup row = (ViewGroup) topics.getAdapter().getView(0, null, topics);
        assertEquals("Fitness week", ((TextView) row.findViewById(R.id.app_detail_item_desc)).getText().toString());

        // A tap on the topic's row (below its header) opens its apps.
        row.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        TopicAppActivity topic = Robolectric.buildActivity(TopicAppActivity.class, open).setup().get();
        // Waits for the load to end and for the two apps to be listed.
        waitFor(() -> !topic.isLoading && topic.pullListView.getAdapter().getCount() == 2);
        assertEquals("Fitness week", ((Toolbar) topic.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Step Counter", ((AppInfo) topic.appList.get(0)).getTitle());
        // Two apps are less than a full page: a pull asks for no more.
        pullUp(topic.pullListView);
        assertEquals(main.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        // The page after the last comes back empty (as a topic of 12 apps gets it on a pull): the list ends there.
        topic.requestUrl = com.norratix.store.http.AppUrls.getSpecialAppsUrl(topic, topic.pageIndex, topic.topicId);
        topic.requestData();
        waitFor(() -> topic.noMoreData);
        // The empty page adds nothing, so the list keeps its two apps.
        assertEquals(2, topic.pullListView.getAdapter().getCount());
    }

    @Test
    public void otherKindsOfSpecialTopic() throws Exception {
        MainActivity main = startMain();
        ListView topics = tab(2).findViewById(R.id.topic_header_list);
        // A topic of faces lists its faces.
        ((ViewGroup) topics.getAdapter().getView(1, null, topics)).getChildAt(1).performClick();
        TopicFaceActivity faces = Robolectric.buildActivity(TopicFaceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> !faces.isLoading && faces.pullListView.getAdapter().getCount() == 3);
        // faceList index 1 is the topic's second face.
        assertEquals("Night Dial", ((FaceInfo) faces.faceList.get(1)).getEnglishName());

        // A topic of pages lists them, and a tap on one opens it.
        ((ViewGroup) topics.getAdapter().getView(2, null, topics)).getChildAt(1).performClick();
        TopicWebListActivity pages = Robolectric.buildActivity(TopicWebListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits on child views rather than the adapter count, because a row's banner must be laid
        // out before it can be clicked.
        waitFor(() -> pages.pullListView.getChildCount() == 2);
        pages.pullListView.getChildAt(0).findViewById(R.id.home_item_banner_ig).performClick();
        Intent page = shadowOf(pages).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), page.getComponent().getClassName());
        // The help screen gets the page's address in its url extra.
        assertEquals("http://help.watchhub.example/tips", page.getStringExtra("url"));

        // A topic that is one page shows it.
        ((ViewGroup) topics.getAdapter().getView(3, null, topics)).getChildAt(1).performClick();
        TopicDetailActivity one = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The single-page topic is checked by the address last loaded into its web view.
        assertEquals("http://www.company.example/watch-week",
                shadowOf((android.webkit.WebView) one.findViewById(R.id.wv_topic_details)).getLastLoadedUrl());
    }
}
