package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.WatchDatabase;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A face saved under its name while off wifi, then uploaded to the server once wifi comes. */
@RunWith(RobolectricTestRunner.class)
public class WatchFaceSaveUploadTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void savedFaceIsUploadedWhenWifiComes() throws Exception {
        WatchFaceEditActivityTest.linkFaceFolder();
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "userid", "1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WatchFaceEditActivity.class);
        final WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class, start).setup().get();
        WatchFaceEditActivityTest.addLayer(editor, 0, 0);

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_rename));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.faceName)).setText("Sunday face");
        rename.findViewById(R.id.dialog_confirm_button).performClick();
        waitFor(() -> editor.isFinishing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(WatchManagerCenterActivity.class.getName(), next.getComponent().getClassName());
        FaceInfo saved = WatchDatabase.queryFirstDiyWatch(editor);
        assertNotNull(saved);
        assertEquals("Sunday face", saved.getTitle());

        // Wifi comes up while the editor is open again: the saved face goes to the server.
        final WatchFaceEditActivity again = Robolectric.buildActivity(WatchFaceEditActivity.class, start).setup().get();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        again.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        waitFor(() -> WatchDatabase.queryFirstDiyWatch(again) == null);
        assertNull(WatchDatabase.queryFirstDiyWatch(again));
        try (InputStream in = new URL("http://api.watchstore.example/v2/facer/getmyfacerlist?userid=1&pageindex=1").openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Sunday face"));
        }
    }
}
