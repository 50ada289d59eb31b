package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norratix.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingActivityTest {

    private static PutDataRequest last(String path) {
        PutDataRequest found = null;
        for (PutDataRequest item : Wearable.dataItems) {
            if (path.equals(item.getPath())) found = item;
        }
        return found;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Each watch setting the user changes on the settings screen is sent to the watch.
    @Test
    public void changedSettingsReachTheWatch() throws Exception {
        Wearable.dataItems.clear();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        idle();

        // Launcher off: the box shows the inverse of the launcher setting.
        activity.findViewById(R.id.cbCurrentFace).performClick();
        assertEquals(false, last("/launcher_enable").getDataMap().get("key_launcher_enable"));

        // Screen timeout: the second option, 10 seconds.
        activity.findViewById(R.id.viewScreenTime).performClick();
        Dialog timeout = ShadowDialog.getLatestDialog();
        timeout.findViewById(R.id.viewScreenTimeOption2).performClick();
        timeout.findViewById(R.id.btnConfirmTimeSetting).performClick();
        assertEquals(10, last("/screen_on_mode").getDataMap().get("screen_on_time_out"));

        // A custom timeout out of range is refused and nothing is sent.
        activity.findViewById(R.id.viewScreenTime).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) custom.findViewById(R.id.inputScreenTimeValue)).setText("5");
        custom.findViewById(R.id.btnConfirmTimeSetting).performClick();
        assertEquals(10, last("/screen_on_mode").getDataMap().get("screen_on_time_out"));
        // Text that is no number is refused with its message.
        ((android.widget.EditText) custom.findViewById(R.id.inputScreenTimeValue)).setText("ten");
        custom.findViewById(R.id.btnConfirmTimeSetting).performClick();
        assertEquals(activity.getString(R.string.timeout_data_invalid), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) custom.findViewById(R.id.inputScreenTimeValue)).setText("30");
        custom.findViewById(R.id.btnConfirmTimeSetting).performClick();
        assertEquals(30, last("/screen_on_mode").getDataMap().get("screen_on_time_out"));

        // Launcher display: the second option.
        activity.findViewById(R.id.viewSystemBarMode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewLauncherModeOption2).performClick();
        assertEquals(1, last("/launcher_show").getDataMap().get("key_launcher_show_mode"));

        // Launcher style: the row listed first is style 2.
        activity.findViewById(R.id.viewScreenMode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewModeOption1).performClick();
        assertEquals(2, last("/launcher").getDataMap().get("key_launcher_mode"));

        // Clearing the cache empties the phone's cache folder and clears the watch's too.
        java.io.File cached = new java.io.File(activity.getCacheDir(), "pictures/a.png");
        cached.getParentFile().mkdirs();
        new java.io.FileOutputStream(cached).close();
        activity.findViewById(R.id.clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cmd_ok).performClick();
        idle();
        assertEquals(true, last("/clear_cache") != null);
        for (long end = System.currentTimeMillis() + 5000; activity.getCacheDir().listFiles().length > 0
                && System.currentTimeMillis() < end; idle()) {
            Thread.sleep(50);
        }
        assertEquals(0, activity.getCacheDir().listFiles().length);
    }

    // About us, from the settings: the version, and its links open the site and the forum.
    @Test
    public void aboutUsAndItsLinks() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        settings.findViewById(R.id.rowAlarmSetting).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().endsWith("1.0"));
        about.findViewById(R.id.about_website).performClick();
        assertEquals("http://www.company.example", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_forum).performClick();
        assertEquals("http://bbs.watchhub.example", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
