package com.norratix.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norratix.store.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen as the app reaches it from the launcher, with the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Launcher, splash (a later launch), then the main screen the splash starts. */
    private static MainActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("splash", 0).edit().putBoolean("isFirst", false).commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void startUpDataFromTheServerReachesTheStore() throws Exception {
        final MainActivity main = startFromLauncher();
        waitFor(() -> main.decorationsFetched && MainActivity.active);
        assertTrue("the start-up data was merged", main.decorationsFetched);
        assertTrue("the installed apps were read", MainActivity.active);
        // The most downloaded app of the server's catalogue is among the store's apps.
        assertNotNull(AppData.getInstance().taskList.findByPackage("example.snake"));
        assertTrue(AppData.settings.getAppInfoList().size() > 0);
    }
}
