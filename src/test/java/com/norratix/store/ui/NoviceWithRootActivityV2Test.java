package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.bean.DownloadAppInfo;
import com.norratix.store.proxy.core.LocalVpnService;
import com.norratix.store.service.InstallService;
import com.norratix.store.utils.StoreUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NoviceWithRootActivityV2Test {

    // The rooted guide (opened as the drawer opens it) starts its installer, lists the pending app,
    // goes to its last page as the watch is connected, fetches the apk on "install", and with no
    // root here hands the apk to the system's installer while the step waits for the install.
    @Test
    public void guideDownloadsAndInstallsWithoutRoot() throws Exception {
        AppData.getInstance().pendingTaskList.clear();
        AppData.getInstance().pendingTaskList.add(DownloadAppInfo.fromJson(new JSONObject(
                "{\"id\":1,\"name\":\"Pocket Compass\",\"apkpackgename\":\"example.compass\",\"versioncode\":1,"
                        + "\"apklink\":\"http://api.store.example/files/apk/1.apk\",\"order\":1}")));
        new File(StoreUtils.buildApkPath(1)).delete();
        NoviceWithRootActivityV2 activity = Robolectric.buildActivity(NoviceWithRootActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), NoviceWithRootActivityV2.class)).setup().get();
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(InstallService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(InstallService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.spinnerView.getVisibility());
        assertEquals(1, activity.appListView.getAdapter().getCount());

        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        help.findViewById(R.id.novice_dialog_text_cancel).performClick();
        assertFalse(help.isShowing());

        // The watch stand-in is connected, so the guide shows its last page.
        assertEquals(3, activity.pager.getCurrentItem());

        activity.actionButton.performClick();
        assertEquals(activity.getString(R.string.action_confirm_install), activity.actionButton.getText().toString());
        assertFalse(activity.actionButton.isEnabled());

        File apk = new File(StoreUtils.buildApkPath(1));
        long end = System.currentTimeMillis() + 10000;
        while (!apk.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(apk.length() > 0);
        // The stand-in's apk is no package a phone can read; a readable one of the offered version
        // takes its place before the guide checks the files again.
        Files.copy(Paths.get(System.getProperty("user.dir"), "target/android/store.ap_"), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals(1, activity.step);
        apk.delete();
    }

    // A closed guide hears no more from the proxy; the open one does.
    @Test
    public void closedGuideHearsNoMoreFromTheProxy() throws Exception {
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), NoviceWithRootActivityV2.class);
        ActivityController<NoviceWithRootActivityV2> closed = Robolectric.buildActivity(NoviceWithRootActivityV2.class, guide).setup();
        closed.destroy();
        NoviceWithRootActivityV2 open = Robolectric.buildActivity(NoviceWithRootActivityV2.class, guide).setup().get();
        String reconnect = open.getString(R.string.action_reconnect);
        Robolectric.buildService(LocalVpnService.class).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        TextView openButton = open.findViewById(R.id.connect), closedButton = closed.get().findViewById(R.id.connect);
        while (!reconnect.equals(openButton.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        LocalVpnService.IsRunning = false;
        assertEquals(reconnect, openButton.getText().toString());
        assertFalse(reconnect.equals(closedButton.getText().toString()));
    }
}
