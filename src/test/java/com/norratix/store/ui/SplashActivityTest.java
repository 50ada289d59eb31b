/*
 * Starts SplashActivity with the package's launch intent, then reads which screen it starts next
 * from the activity's record of started activities. The first launch in a test shows the guide
 * pager. A later launch in the same test skips to a 2-second wait.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norratix.store.MainActivity;
import com.norratix.store.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash as the launcher starts it: the guide pages on a first launch, a 2 s wait later. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher's own intent, so the activity gets the same action and categories as a
        // launch from the home screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static String nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Null when nothing has been started, which the tests use to show that the splash is still
        // waiting.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTheGuideAndEnterGoesToTheMainScreen() {
        SplashActivity splash = launch();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        // Three seconds is past the later-launch delay, so nothing started here proves the guide
        // waits for its button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("the guide waits for the user", nextScreen(splash));

        splash.findViewById(R.id.bt_enterNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startButtonShowsOnTheLastGuidePageOnly() {
        SplashActivity splash = launch();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.view_pager);
        View start = splash.findViewById(R.id.bt_enterNow);
        // On page 1 the start button is invisible and the splash image is gone. On page 3, the
        // last of 4, the button shows.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, start.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_image).getVisibility());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
    }

    @Test
    public void laterLaunchGoesOnAfterTwoSeconds() {
        // The first launch in this test is finished at once, so the second launch takes the
        // later-launch path.
        launch().finish();
        SplashActivity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.view_pager).getVisibility());
        // 1900 ms is short of the 2-second delay, and the 2100 ms in total go past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }
}
