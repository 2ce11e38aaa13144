/*
 * Keeps one SQLite row per ad show and answers the two questions the frequency control asks: how
 * many times a location has shown since a given time, and when it last showed. All access goes
 * through one lazily created helper opened on the application context. saveAdRecord has to be
 * called on every show for the interval and count limits to see it.
 */
package com.zenreren.adsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告展示记录 (one row per shown ad: location code and time), read by the frequency control.
 */
public class DatabaseUtils {

    private static final String DB_NAME = "xz_ad_record.db";
    private static final String TABLE = "ad_record";
    /**
     * Created once under the class lock; later calls reuse it, whatever context they pass.
     */
    private static DbHelper sHelper;

    private static synchronized SQLiteDatabase getDb(Context context) {
        if (sHelper == null) {
            sHelper = new DbHelper(context.getApplicationContext());
        }
        return sHelper.getWritableDatabase();
    }

    public static void saveAdRecord(Context context, String locationCode) {
        ContentValues values = new ContentValues();
        values.put("location_code", locationCode);
        // The time is taken at insert, in milliseconds, the unit both queries compare against.
        values.put("show_time", System.currentTimeMillis());
        getDb(context).insert(TABLE, null, values);
    }

    /**
     * Shows of the location at or after sinceTime (ms).
     */
    public static int getAdShowCount(Context context, String locationCode, long sinceTime) {
        try (Cursor cursor = getDb(context).rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE location_code = ? AND show_time >= ?",
                new String[]{locationCode, String.valueOf(sinceTime)})) {
            // COUNT(*) always yields one row, so the 0 fallback only covers a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Time (ms) of the location's last show, 0 if none.
     */
    public static long getLastAdShowTime(Context context, String locationCode) {
        try (Cursor cursor = getDb(context).rawQuery("SELECT MAX(show_time) FROM " + TABLE + " WHERE location_code = ?",
                new String[]{locationCode})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // There is no index on location_code or show_time, so each count or max query scans
            // the whole table.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, location_code TEXT, show_time INTEGER)");
        }

        /**
         * Empty; with the version fixed at 1 it is never called.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
