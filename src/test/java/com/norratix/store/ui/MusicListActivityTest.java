/*
 * Checks the music list's send path end to end. A content provider registered under the "media"
 * authority answers every query with one row describing a 100000-byte file that the test writes.
 * The activity lists that row, and a tap on its send button must put data items on path /music
 * whose Base64 chunks, joined in order, equal the file. The static song field is shared: the test
 * sets it before building the activity, and the provider reads its path when queried. Both waits
 * share one 15-second deadline and drive the main looper by hand.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norratix.store.R;
import com.norratix.store.ReadOnlyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MusicListActivityTest {

    /**
     * Must be set before the provider is queried, because query calls song.getPath() and would
     * throw a NullPointerException while it is still null.
     */
    static File song;

    /** The phone's media store, holding one song of two minutes. */
    public static class MediaStoreProvider extends ReadOnlyProvider {
        /**
         * Builds a one-row cursor with exactly the requested columns, so every column the activity
         * asks for gets a value: id 7, the title, the duration string 120000 (ms, two minutes),
         * the song's path, and "x" for any other column. Selection, arguments and order are
         * ignored, so every query returns the same row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String c = projection[i];
                row[i] = c.equals(MediaStore.Audio.Media._ID) ? (Object) 7
                        : c.equals(MediaStore.Audio.Media.TITLE) ? "Morning Song"
                        : c.equals(MediaStore.Audio.Media.DURATION) ? "120000"
                        : c.equals(MediaStore.Audio.Media.DATA) ? song.getPath() : "x";
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    // The user taps a song's send button: the song goes to the watch in chunks that add up to the file.
    @Test
    public void songReachesTheWatch() throws Exception {
        // Cleared first so that chunk counting starts at index 0 and sees only this test's items.
        Wearable.dataItems.clear();
        song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "morning.mp3");
        byte[] bytes = new byte[100000];
        // Each byte is its index cut to 8 bits (0..255 repeating), so a chunk that is lost,
        // doubled or reordered changes the joined bytes and fails the final comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        FileOutputStream out = new FileOutputStream(song);
        out.write(bytes);
        out.close();
        // "media" is the authority of MediaStore content URIs, so the activity's media queries
        // reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");

        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.music_list);
        // A single deadline covers both the list appearing and all chunks arriving.
        long end = System.currentTimeMillis() + 15000;
        // Waits for the activity to make its list visible. Idling runs what the activity posted to
        // the main looper, and the sleep gives other threads time to post.
        while (list.getVisibility() != View.VISIBLE) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getCount());
        // A fresh row view from the adapter carries the row's send button and its listener, so no
        // layout pass is needed to reach it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_update).performClick();

        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Index of the next data item to read. It is kept across passes so that each item is
        // decoded once while the list keeps growing.
        int chunks = 0;
        // Stops once as many bytes as the file holds have arrived. Extra bytes from a later chunk
        // would fail the equality check below.
        while (received.size() < bytes.length) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Locked on the list itself, so reading never interleaves with additions made under
            // the same lock.
            synchronized (Wearable.dataItems) {
                for (; chunks < Wearable.dataItems.size(); chunks++) {
                    PutDataRequest item = Wearable.dataItems.get(chunks);
                    // Items on other paths are skipped. Each /music item must name the song and
                    // carries one Base64 chunk, which is appended in arrival order.
                    if ("/music".equals(item.getPath())) {
                        assertEquals("Morning Song", item.getDataMap().get("key_music_name"));
                        received.write(Base64.decode((String) item.getDataMap().get("key_music_sync"), Base64.DEFAULT));
                    }
                }
            }
        }
        assertTrue(java.util.Arrays.equals(bytes, received.toByteArray()));
    }
}
