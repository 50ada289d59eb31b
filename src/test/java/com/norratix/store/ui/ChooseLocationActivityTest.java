/*
 * Tests the city picker ChooseLocationActivity. Searching by pinyin filters the city list, picking
 * a city saves it and finishes the screen, and WeatherManager then puts the city's weather on the
 * watch. The activity starts WeatherManager, which the test creates by hand and runs again with
 * startCommand after the city change. The city database is prepared in the background, so the
 * tests wait until activity.database is set. A third test blocks that preparation to show that
 * typing before it ends finishes nothing.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norratix.store.R;
import com.norratix.store.service.WeatherManager;
import com.norratix.store.utils.StoreUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChooseLocationActivityTest {

    /**
     * Waits up to 15 seconds, checking every 50 ms and idling the main looper between checks.
     * Exceptions thrown by the condition propagate and fail the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns the first item with the weather path, or null.
     */
    private static PutDataRequest weatherItem() {
        for (PutDataRequest item : Wearable.dataItems) {
            if ("/weather".equals(item.getPath())) return item;
        }
        return null;
    }

    // The user searches a city by its pinyin and picks it: the weather manager fetches that city's
    // weather from the server and sends it to the watch.
    @Test
    public void chosenCitysWeatherReachesTheWatch() throws Exception {
        Wearable.dataItems.clear();
        final ChooseLocationActivity activity = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        // Opening the screen starts the weather service. The intent is taken from the queue and
        // used to build the service, so the manager already exists when the city changes.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WeatherManager.class.getName(), started.getComponent().getClassName());
        ServiceController<WeatherManager> weather = Robolectric.buildService(WeatherManager.class, started).create();
        waitFor(() -> activity.database != null);

        ((EditText) activity.findViewById(R.id.searchEdit)).setText("hangzhou");
        final ListView list = (ListView) activity.findViewById(R.id.cityListView);
        // Exactly one match is expected for the pinyin. The row view is built from the adapter and
        // clicked, because the list is not laid out.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The saved value is the Chinese city name, not the pinyin that was typed.
        assertEquals("杭州", StoreUtils.getSavedCity());
        assertTrue(activity.isFinishing());
        // The manager's receiver heard the change and starts it again, as the system would run it.
        assertEquals(WeatherManager.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // startCommand runs the restart on the same service instance created earlier.
        weather.startCommand(0, 1);
        waitFor(() -> weatherItem() != null);
        // The weather arrives as a JSON string under key_store_wear, whose data object names the
        // city.
        JSONObject json = new JSONObject((String) weatherItem().getDataMap().get("key_store_wear"));
        assertEquals("杭州", json.getJSONObject("data").getString("city"));
    }

    // The settings' city row opens the screen with its grid of cities; a search with no match says so, and a
    // search with a match then shows the city in its place.
    @Test
    public void searchShowsItsMatchOrSaysThereIsNone() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        settings.findViewById(R.id.selectLocation).performClick();
        final ChooseLocationActivity activity = Robolectric.buildActivity(ChooseLocationActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.database != null);
        // A positive height checks that the grid is laid out, not just present.
        assertTrue(activity.gridView.getHeight() > 0);

        activity.searchEdit.setText("nosuchcity");
        waitFor(() -> activity.emptyView.isShown());
        assertTrue(activity.emptyView.getHeight() > 0);
        // With no match the empty view shows and the list is gone, so the two never show together.
        assertEquals(View.GONE, activity.listView.getVisibility());

        activity.searchEdit.setText("hangzhou");
        // Waiting for one laid-out child as well as one adapter row makes sure the list has
        // redrawn before its row height is read.
        waitFor(() -> activity.listView.getAdapter().getCount() == 1 && activity.listView.getChildCount() == 1);
        assertFalse(activity.emptyView.isShown());
        assertTrue(activity.listView.getChildAt(0).getHeight() > 0);
    }

    // On the first start the city list is still being prepared; a city typed meanwhile ends nothing.
    @Test
    public void typingWhileTheCitiesAreStillPrepared() {
        // An executor that drops every task keeps the AsyncTask from ever running, so the database
        // stays unset for this test.
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the preparation has not finished
        ChooseLocationActivity activity = Robolectric.buildActivity(ChooseLocationActivity.class).setup().get();
        activity.searchEdit.setText("hangzhou");
        assertFalse(activity.isFinishing());
    }
}
