/*
 * Runs the app's music_sync table through a ContentResolver: two rows are inserted and one is
 * renamed through its row Uri. Both are then deleted, one by row Uri and one by selection, with
 * counts checked along the way.
 */
package com.norratix.store.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreProviderTest {
	private static final Uri MUSIC = Uri.parse("content://com.norratix.store.provider/music_sync");

	/**
	 * Empty varargs become a null selection-args array, not an empty one; try-with-resources
	 * closes the cursor after counting.
	 */
	private static int count(ContentResolver resolver, Uri uri, String where, String... args) {
		try (Cursor cursor = resolver.query(uri, null, where, args.length == 0 ? null : args, null)) {
			return cursor.getCount();
		}
	}

	@Test
	public void insertQueryUpdateDeleteThroughTheResolver() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("musicid", 7);
		values.put("title", "Song");
		Uri row = resolver.insert(MUSIC, values);
		assertNotNull(row);
		// The same ContentValues is reused with only musicid changed, so the second row also has
		// the title Song.
		values.put("musicid", 8);
		resolver.insert(MUSIC, values);
		assertEquals(2, count(resolver, MUSIC, null));
		// A Uri with an id gets the single-item type built from the table name.
		assertEquals("vnd.android.cursor.item/music_sync", resolver.getType(row));

		ContentValues rename = new ContentValues();
		rename.put("title", "Renamed");
		// A row Uri touches that row only, also when a selection is given beside it.
		assertEquals(1, resolver.update(row, rename, "title=?", new String[] {"Song"}));
		assertEquals(1, count(resolver, MUSIC, "title=?", "Renamed"));
		// The row is now Renamed, so title=Song no longer matches and nothing changes: the row id
		// and the selection are both applied.
		assertEquals(0, resolver.update(row, rename, "title=?", new String[] {"Song"}));

		// Rebuilds the row Uri from its parsed id, so deletion also works for a Uri assembled by
		// hand.
		assertEquals(1, resolver.delete(ContentUris.withAppendedId(MUSIC, ContentUris.parseId(row)), null, null));
		// Selection arguments are strings; "8" matches the second row's musicid.
		assertEquals(1, resolver.delete(MUSIC, "musicid=?", new String[] {"8"}));
		assertEquals(0, count(resolver, MUSIC, null));
	}
}
