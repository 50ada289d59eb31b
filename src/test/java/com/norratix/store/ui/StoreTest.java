package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.MainActivity;
import com.norratix.store.R;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.BaseItem;
import com.norratix.store.widgets.common.pull.PullToRefreshGridView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The store's jobs: the recommended apps, the category lists with paging, the search, the special topics. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    // The main screen, with the start-up home data of the server in AppData.settings.
    static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AppData.settings.getTopics().size() == 3);
        return main;
    }

    static View show(MainActivity main, Fragment page) throws InterruptedException {
        main.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page.getView();
    }

    // A finger drags the grid up from its bottom, past its last row, and lets go.
    static void pullUp(View grid) {
        long t = SystemClock.uptimeMillis();
        float y = grid.getHeight() - 5;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 100; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10, y - 40 * i, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 1010, MotionEvent.ACTION_UP, 10, y - 4000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recommendedAppsOpenTheirDetail() throws Exception {
        MainActivity main = startMain();
        ListView list = show(main, AppListFragment.newInstance(11)).findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("Tiny Snake", ((AppInfo) list.getAdapter().getItem(0)).getTitle());

        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("id", 0));
    }

    @Test
    public void categoryListPagesOnUntilNoMoreData() throws Exception {
        MainActivity main = startMain();
        CategoryTabFragment tabs = new CategoryTabFragment();
        View root = show(main, tabs);
        // The system's connectivity broadcast starts the first load.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ViewPager pager = root.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("Games", pager.getAdapter().getPageTitle(2).toString());

        pager.setCurrentItem(2);
        ProductGridFragment2 games = (ProductGridFragment2) tabs.pages.get(2);
        PullToRefreshGridView grid = games.gridView;
        // The home data holds the first page of the games (12); a pull brings the 13th, the last.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12);
        pullUp(grid);
        waitFor(() -> grid.getAdapter().getCount() == 13);
        assertEquals("Card Solitaire", ((AppInfo) grid.getAdapter().getItem(12)).getTitle());
        assertTrue(games.noMoreData);
        pullUp(grid);
        assertEquals(main.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(13, grid.getAdapter().getCount());
    }

    @Test
    public void searchFindsAppsAndFacesAndRefusesAnEmptyWord() throws Exception {
        MainActivity main = startMain();
        Intent intent = new Intent();
        intent.setClass(main, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.et_search_app_keyword);
        ListView results = search.findViewById(R.id.lv_face_search_item_inst);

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
        ListView topics = show(main, TopicListFragment.newInstance(3)).findViewById(R.id.topic_header_list);
        assertEquals(3, topics.getAdapter().getCount());
        ViewGroup row = (ViewGroup) topics.getAdapter().getView(0, null, topics);
        assertEquals("Fitness week", ((TextView) row.findViewById(R.id.app_detail_item_desc)).getText().toString());

        // A tap on the topic's row (below its header) opens its apps.
        row.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        TopicAppActivity topic = Robolectric.buildActivity(TopicAppActivity.class, open).setup().get();
        waitFor(() -> !topic.isLoading && topic.pullListView.getAdapter().getCount() == 2);
        assertEquals("Fitness week", ((Toolbar) topic.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Step Counter", ((AppInfo) topic.appList.get(0)).getTitle());
        // Two apps are less than a full page: a pull asks for no more.
        pullUp(topic.pullListView);
        assertEquals(main.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
    }
}
