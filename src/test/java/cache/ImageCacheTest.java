/*
 * Checks that favourites are keyed by item key in a per-test database. Adding returns a row id
 * other than -1, and counting by key sees one row. Removing one key leaves the other row in table
 * fav with its key, group and thumbnail URL.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void favouritesAreAddedCountedAndRemovedByKey() {
        ImageCache cache = new ImageCache(RuntimeEnvironment.getApplication());
        assertNotEquals(-1, cache.addFavorite("k1", "cat1", "http://img/1", "http://thumb/1"));
        cache.addFavorite("k2", "cat2", "http://img/2", "http://thumb/2");
        assertEquals(1, cache.getFavoriteCount("k1"));

        cache.removeFavorite("k1");
        assertEquals(0, cache.getFavoriteCount("k1"));
        // Reads the table directly, so the stored column names are checked too.
        try (Cursor cursor = cache.getReadableDatabase().rawQuery("select * from fav", null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getCount());
            assertEquals("k2", cursor.getString(cursor.getColumnIndex("ITEM_KEY")));
            assertEquals("cat2", cursor.getString(cursor.getColumnIndex("ITEM_GROUP")));
            assertEquals("http://thumb/2", cursor.getString(cursor.getColumnIndex("ITEM_THUMB_URL")));
        }
        cache.close();
    }
}
