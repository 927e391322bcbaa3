/*
 * Keeps favourites in the SQLite table fav, which is created on first open; rows are added,
 * removed and counted by item key, each call opening the database on demand through
 * getWritableDatabase or getReadableDatabase.
 */
package cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite images, kept in the SQLite table fav.
 */
public class ImageCache extends SQLiteOpenHelper {

    public ImageCache(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key constraint, so the same key can be inserted more than once.
        db.execSQL("create table fav (ITEM_KEY TEXT, ITEM_GROUP TEXT, ITEM_URL TEXT, ITEM_THUMB_URL TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds a row; returns its row id, or -1 when it could not be written. */
    public long addFavorite(String key, String groupId, String imageUrl, String thumbUrl) {
        ContentValues values = new ContentValues();
        values.put("ITEM_KEY", key);
        values.put("ITEM_GROUP", groupId);
        values.put("ITEM_URL", imageUrl);
        values.put("ITEM_THUMB_URL", thumbUrl);
        return getWritableDatabase().insert("fav", null, values);
    }

    public void removeFavorite(String key) {
        // Deletes every row with the key, duplicates included.
        getWritableDatabase().delete("fav", "ITEM_KEY = ?", new String[]{key});
    }

    public int getFavoriteCount(String key) {
        try (Cursor cursor = getReadableDatabase().rawQuery("select count(*) from fav where ITEM_KEY = ?", new String[]{key})) {
            // A result above zero tells that the key is stored; an empty cursor counts as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
