/*
 * Drives the app detail screen under Robolectric: each test opens DetailActivity for one app id,
 * clicks its action or cancel button, and waits until the download's state, files and buttons
 * agree. The shared await loop is what moves the work forward. It hands every service start the
 * app queued to one DownloadService by hand, and it runs main-looper tasks one at a time, so a
 * per-task callback can sample the progress notification between steps. open must run first in
 * each test, because it creates the service that await feeds.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.model.AppInfo;
import com.norratix.store.service.DownloadService;
import com.norratix.store.utils.StoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DetailActivityTest {

    // Idles the main looper task by task (and runs the services the app started) until done holds.
    static DownloadService service;

    /**
     * Polls done against a 15 second wall-clock deadline. Each round first drains every recorded
     * service start into service.onStartCommand, since Robolectric only records startService
     * calls, and then checks done before running anything. If the main looper has work, exactly
     * one task runs and eachTask, when not null, sees the state right after it. If the looper is
     * idle, the loop sleeps 20 ms so background threads can post more work.
     */
    static void await(Callable<Boolean> done, Runnable eachTask) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Intent command;
            while ((command = shadowOf(app).getNextStartedService()) != null) {
                service.onStartCommand(command, 0, 1);
            }
            // Checked only after the drain, so a condition that depends on the service reacting to
            // a start already sees that reaction.
            if (done.call()) return;
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                if (eachTask != null) eachTask.run();
            } else {
                Thread.sleep(20);
            }
        }
    }

    // Apks left in the shared apk folder by other test classes' downloads are not this test's.
    @org.junit.Before
    public void clearApkFolder() {
        // buildApkPath(0) is used only to locate the folder, and every file in it is deleted.
        // listFiles returns null when the folder does not exist yet, which the loop guard covers,
        // and failed deletes are ignored.
        File[] left = new File(StoreUtils.buildApkPath(0)).getParentFile().listFiles();
        for (int i = 0; left != null && i < left.length; i++) {
            left[i].delete();
        }
    }

    static DetailActivity open(int id, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        // A fresh service per open, so the instance await feeds belongs to this test. It is made
        // before the activity, so any start queued during setup already has a target.
        service = Robolectric.buildService(DownloadService.class).create().get();
        final DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Clicking before the app is loaded and the button is enabled would hit a disabled button.
        await(() -> activity.app != null && activity.actionButton.isEnabled(), null);
        return activity;
    }

    // A user opens an app, downloads it with its progress in the notification, and the finished apk
    // is handed to the installer.
    @Test
    public void opensAnAppAndDownloadsItWithProgress() throws Exception {
        final DetailActivity activity = open(1, "Pocket Compass");
        assertEquals("Pocket Compass", ((TextView) activity.findViewById(com.norratix.store.R.id.detail_name)).getText().toString());
        assertEquals(3, activity.imageContainer.getChildCount());
        assertEquals("Download", activity.actionButton.getText().toString());

        // Progress is read straight from the notification manager held in
        // DownloadNotificationActivity's static field, by NOTIFICATION_ID, after every task.
        final NotificationManager nm = DownloadNotificationActivity.notificationManager;
        // A one-element array because the lambda cannot assign a local. The -1 start means no
        // notification was seen, so the check for 100 fails if progress never showed.
        final int[] shownProgress = {-1};
        activity.actionButton.performClick();
        // The worker marks the app complete before it posts its last broadcasts; the installer's start follows them.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null && shadowOf(Looper.getMainLooper()).isIdle(), () -> {
            Notification n = shadowOf(nm).getNotification(DownloadNotificationActivity.NOTIFICATION_ID);
            if (n != null) shownProgress[0] = n.extras.getInt(Notification.EXTRA_PROGRESS);
        });
        assertEquals(100, shownProgress[0]);
        assertEquals("Install", activity.actionButton.getText().toString());
        String apk = StoreUtils.buildApkPath(1);
        assertTrue(new File(apk).length() > 0);
        // This removes the intent that the wait above only peeked at.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is pointed at the same file path as the finished apk.
        assertEquals(apk, install.getData().getPath());
    }

    // Cancelling a running download leaves no file behind and the app ready to download again.
    @Test
    public void cancelStopsTheDownload() throws Exception {
        final DetailActivity activity = open(2, "Step Counter");
        activity.actionButton.performClick();
        // Both clicks happen before await runs, so no service start queued by the first click has
        // reached the service yet.
        activity.cancelButton.performClick();
        AppInfo app = AppData.getInstance().taskList.findById(2);
        await(() -> app.getState() == 0 && shadowOf(Looper.getMainLooper()).isIdle(), null);
        // The 300 ms pause and a last full idle give work that is still finishing time to post and
        // run, so a late write would be caught by the file checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(StoreUtils.buildApkPath(2)).exists());
        // The partial download sits beside the apk with .tmp in place of .apk, and neither may
        // remain.
        assertFalse(new File(StoreUtils.buildApkPath(2).replace(".apk", ".tmp")).exists());
        assertEquals("Download", activity.actionButton.getText().toString());
    }

    // A paused download waits as paused with its part kept; the same button resumes it from the part's end.
    @Test
    public void pauseAndResume() throws Exception {
        final DetailActivity activity = open(5, "Flashlight");
        final File part = new File(StoreUtils.buildApkPath(5).replace(".apk", ".tmp"));
        activity.actionButton.performClick();
        // Waits for state 1 with bytes already in the part file, so the pause hits a download that
        // has written something.
        await(() -> activity.app.getState() == 1 && part.length() > 0, null);
        activity.actionButton.performClick();
        // The second click on the same button pauses, and state 2 is what the button shows as
        // Paused.
        await(() -> activity.app.getState() == 2 && shadowOf(Looper.getMainLooper()).isIdle(), null);
        assertEquals("Paused", activity.actionButton.getText().toString());
        assertFalse(new File(StoreUtils.buildApkPath(5)).exists());
        // A byte marked in the part stays in the finished apk only if the part is continued, not fetched again.
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(part, "rw")) {
            // RandomAccessFile opens at offset 0 without truncating, so only the first byte
            // changes and the part keeps its length.
            file.write('X');
        }
        // The third click on the same button resumes, and state 3 is waited for before the
        // finished apk is read.
        activity.actionButton.performClick();
        await(() -> activity.app.getState() == 3 && shadowOf(Looper.getMainLooper()).isIdle(), null);
        byte[] apk = java.nio.file.Files.readAllBytes(new File(StoreUtils.buildApkPath(5)).toPath());
        assertEquals('X', apk[0]);
        // Apart from the mark, the apk is the whole package the server serves.
        byte[] served = new java.net.URL(activity.app.getDownloadUrl()).openStream().readAllBytes();
        // After copying the served first byte over the mark, the arrays match only if the lengths
        // and every other byte are equal.
        apk[0] = served[0];
        assertArrayEquals(served, apk);
    }
}
