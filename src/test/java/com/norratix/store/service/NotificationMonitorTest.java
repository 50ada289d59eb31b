/*
 * Tests the route from posted phone notifications to watch data items, and the do-not-disturb
 * setting screen. setUp empties the shared Wearable.dataItems list and creates a
 * NotificationMonitor; the tests then call its onNotificationPosted directly with
 * StatusBarNotification objects built by posted. The chosen-app test first ticks an app in
 * NotificationManagerActivity so the monitor will forward that app's notifications. The other-app
 * test relies on no choice having been made in its own fresh application. The dialog test sets the
 * activity's time pickers and reads the formatted range back from the screen.
 */
package com.norratix.store.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norratix.store.R;
import com.norratix.store.ui.NotificationManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationMonitorTest {

    private NotificationMonitor monitor;

    @Before
    public void setUp() {
        Wearable.dataItems.clear();
        // The monitor is kept in a field because the tests call its callback directly instead of
        // going through the notification system.
        monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a notification with fixed text, using the package as both package and op package, id
     * 1 and post time 1000. The builder takes the channel id "c", but no channel with that id is
     * created here.
     */
    private static StatusBarNotification posted(String pkg, String title) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText("Lunch at noon?").build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, n, Process.myUserHandle(), 1000L);
    }

    /**
     * Returns the newest data item. It throws on an empty list, so it is used only after something
     * was put.
     */
    private static PutDataRequest lastItem() {
        return Wearable.dataItems.get(Wearable.dataItems.size() - 1);
    }

    // The user picks a chat app on the notification screen; its next notification reaches the watch.
    @Test
    public void chosenAppsNotificationReachesTheWatch() {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity and its MAIN/LAUNCHER filter are added so the package shows up as a row in
        // the screen's app list, where the loop below finds it by package name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, launcher);
        NotificationManagerActivity activity = Robolectric.buildActivity(NotificationManagerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.notification_app_list);
        CheckBox box = null;
        for (int i = 0; i < list.getCount(); i++) {
            if ("com.example.chat".equals(((ResolveInfo) list.getItemAtPosition(i)).activityInfo.packageName)) {
                // The row view is built straight from the adapter because the list is not laid
                // out, and its check box records the choice. If no row matches, box stays null and
                // the click below throws.
                box = (CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.notification_app_check);
            }
        }
        box.performClick();
        // Idling lets work posted by the click finish before the monitor consults the choice.
        shadowOf(Looper.getMainLooper()).idle();

        monitor.onNotificationPosted(posted("com.example.chat", "Alice"));

        PutDataRequest item = lastItem();
        assertEquals("/notification", item.getPath());
        assertEquals("com.example.chat", item.getDataMap().get("package"));
        assertEquals("Alice", item.getDataMap().get("title"));
        assertEquals("Lunch at noon?", item.getDataMap().get("text"));
    }

    // The user sets the do-not-disturb hours, 22:00 to 07:00, in the screen's dialog, whose Cancel and OK show in
    // the window; OK keeps them and the screen shows them.
    @Test
    public void doNotDisturbHoursAreKeptAndShown() {
        NotificationManagerActivity activity = Robolectric.buildActivity(NotificationManagerActivity.class).setup().get();
        activity.findViewById(R.id.notification_disturb_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker start = (TimePicker) dialog.findViewById(R.id.disturb_start_picker);
        TimePicker end = (TimePicker) dialog.findViewById(R.id.disturb_end_picker);
        start.setHour(22);
        start.setMinute(0);
        end.setHour(7);
        end.setMinute(0);
        // A height above zero checks that the buttons are actually laid out inside the dialog
        // window, not merely present in its view tree.
        assertTrue(dialog.findViewById(R.id.btn_disturb_cancel).getHeight() > 0);
        assertTrue(dialog.findViewById(R.id.btn_disturb_confirm).getHeight() > 0);
        dialog.findViewById(R.id.btn_disturb_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the two times in HH:mm form joined by a spaced en dash. So 22:00 to
        // 07:00 shows the end before the start, a range crossing midnight.
        assertEquals("22:00 – 07:00", ((TextView) activity.findViewById(R.id.notification_disturb_time)).getText().toString());
    }

    // An app the user did not choose stays on the phone.
    @Test
    public void otherAppsNotificationStaysOnThePhone() {
        monitor.onNotificationPosted(posted("com.example.other", "Bob"));
        for (PutDataRequest item : Wearable.dataItems) {
            // Only notification items must be absent; any other items in the list are allowed.
            assertTrue(!"/notification".equals(item.getPath()));
        }
    }
}
