package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.service.WatchSyncService;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.utils.WatchDatabase;
import com.norratix.store.utils.WatchFaceFileUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FaceDetailJobTest {

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    // A face from the list opens with the server's name, author and text, its zip comes from the
    // server, is unzipped and shown above them, and the sync broadcast sends it to the watch.
    @Test
    public void openDownloadShowAndSendFace() throws Exception {
        try (InputStream in = new URL("http://api.store.example/v2/facer/get?id=1").openStream()) {
            AppData.getInstance().failedTasks.add(FaceInfo.parseFaceInfo(
                    new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data")));
        }
        Robolectric.buildService(WatchSyncService.class).create();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceDetailActivityV2.class)
                .putExtra("id", 1).putExtra("title", "Blue Classic");
        final FaceDetailActivityV2 activity = Robolectric.buildActivity(FaceDetailActivityV2.class, intent).setup().get();
        waitFor(() -> WatchFaceFileUtils.isImageCached(1) && activity.idle && activity.downloadTask == null);
        assertTrue(WatchFaceFileUtils.checkZip(1));
        assertEquals(android.view.View.VISIBLE, activity.clockView.getVisibility());
        assertEquals("Blue Classic", ((TextView) activity.findViewById(R.id.info_text)).getText().toString());
        assertEquals("Alice", activity.nameView.getText().toString());
        assertEquals(View.VISIBLE, activity.authorView.getVisibility());
        assertEquals("A blue dial with classic hands.", activity.subtitleView.getText().toString());
        // on a 480 x 800 screen, the details and the buttons stand below the clock
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        for (View view : new View[] {activity.authorView, activity.subtitleView, activity.actionButton, activity.favoriteIcon}) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(at[1] + view.getHeight() <= 800);
        }

        final int before = Wearable.dataItems.size();
        StoreUtils.broadcastFaceSync(activity, 1);
        waitFor(() -> Wearable.dataItems.size() > before);
        PutDataRequest sent = Wearable.dataItems.get(Wearable.dataItems.size() - 1);
        assertEquals("/face", sent.getPath());
        assertEquals("1", sent.getDataMap().get("id"));
    }

    // A face of one's own whose package the server no longer has: the sync dialog closes and says
    // so.
    @Test
    public void syncWhosePackageFailsClosesItsDialog() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(WatchSyncService.class).create();
        FaceInfo face = new FaceInfo(4242);
        face.setZipUrl("http://api.store.example/files/face/4242.zip");
        WatchDatabase.insertLocalWatch(app, face);
        CustomSyncDialogActivity dialog = Robolectric.buildActivity(CustomSyncDialogActivity.class).setup().get();
        StoreUtils.broadcastFaceSync(app, 4242);
        waitFor(dialog::isFinishing);
        assertEquals(app.getString(R.string.load_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
