/*
 * Checks end to end that ImageSyncService notices a PNG written into the pictures folder under
 * external storage once it has been created. It must then put a data item at path "/img" carrying
 * the file's name and bytes. The test polls Wearable.dataItems for that item while draining the
 * main looper, because the file change is reported off the main thread.
 */
package com.norratix.store.e;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImageSyncServiceTest {

    /**
     * Returns the first item put at "/img", or null while none has come; the list's own lock is
     * held so the scan does not race the thread that adds items.
     */
    private static PutDataRequest imageItem() {
        synchronized (Wearable.dataItems) {
            for (PutDataRequest item : Wearable.dataItems) {
                if ("/img".equals(item.getPath())) return item;
            }
        }
        return null;
    }

    // A picture saved into the watched pictures folder is sent to the watch with its bytes.
    @Test
    public void savedPictureReachesTheWatch() throws Exception {
        // The list is static, so items left by an earlier test in the same JVM are cleared first,
        // or imageItem could find a stale one.
        Wearable.dataItems.clear();
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + StorageConstants.RELATIVE_SOURCE_PATH);
        // The folder must exist before the service is created and starts watching it.
        dir.mkdirs();
        ServiceController<ImageSyncService> controller = Robolectric.buildService(ImageSyncService.class).create();
        // Drains the main looper so that setup the service queued there is done before the file
        // appears.
        shadowOf(Looper.getMainLooper()).idle();

        // The picture is written in one piece: the observer reads it at each change.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FileOutputStream out = new FileOutputStream(new File(dir, "beach.png"));
        out.write(png.toByteArray());
        out.close();

        // Real time, not looper time, bounds the wait: each round asserts the 15-second deadline,
        // drains the looper and sleeps 50 ms.
        long end = System.currentTimeMillis() + 15000;
        while (imageItem() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        PutDataRequest item = imageItem();
        assertTrue("beach.png".equals(item.getDataMap().get("name")));
        assertNotNull(item.getDataMap().get("file"));
        controller.destroy();
    }
}
