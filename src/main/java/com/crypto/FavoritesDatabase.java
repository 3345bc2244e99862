/*
 * Keeps favourite channels in one SQLite table keyed by the channel's count, with only name,
 * detail and code stored beside it. addFavorite writes a row, removeFavorite deletes by count and
 * query reads matching rows back as CategoryItem2 objects. The helper opens the database on first
 * use and builds the table through onCreate, or rebuilds it through onUpgrade.
 */
package com.crypto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.core.data.model.CategoryItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite channels, kept in SQLite and keyed by the channel's count.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "favorites";

    public FavoritesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (count INTEGER PRIMARY KEY, name TEXT, detail TEXT, code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table before recreating it, so every stored favourite is lost
        // on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addFavorite(CategoryItem2 channel) {
        ContentValues values = new ContentValues();
        values.put("count", channel.getCount());
        values.put("name", channel.getName());
        values.put("detail", channel.getDetail());
        values.put("code", channel.getCode());
        // CONFLICT_REPLACE makes a repeated add for the same count overwrite that row instead of
        // failing, so adding twice leaves one favourite.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(CategoryItem2 channel) {
        getWritableDatabase().delete(TABLE, "count = ?", new String[]{String.valueOf(channel.getCount())});
    }

    /** The stored favourites whose count is the given id: one channel, or none. */
    public List<CategoryItem2> query(String id) {
        List<CategoryItem2> channels = new ArrayList<CategoryItem2>();
        // The id is bound as text against the INTEGER key; SQLite applies the column's numeric
        // affinity when comparing, so "5" matches count 5.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"count", "name", "detail", "code"},
                "count = ?", new String[]{id}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                channels.add(new CategoryItem2(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return channels;
    }
}
