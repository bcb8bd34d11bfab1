/*
 * Each insert opens or creates the database, makes sure the table exists, writes one row and
 * closes. Being synchronized keeps two inserts from interleaving their open and close.
 */
package com.landalia.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The camera wrapper's own database: the call record (table nearly_tell).
 */
public class DataManager {
    private static final String DB_NAME = "landalia.db";

    private static SQLiteDatabase open(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets this run on every open without failing once the table is there.
        db.execSQL("CREATE TABLE IF NOT EXISTS nearly_tell (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " active_user TEXT, tell_id TEXT, tell_time TEXT, tell_state INTEGER)");
        return db;
    }

    public static synchronized void insertNearlyTell(Context context, NearlyTell tell) {
        SQLiteDatabase db = open(context);
        try {
            // Bound arguments keep quotes in the fields from breaking the statement.
            db.execSQL("INSERT INTO nearly_tell (active_user, tell_id, tell_time, tell_state) VALUES (?, ?, ?, ?)",
                    new Object[]{tell.activeUser, tell.tellId, tell.tellTime, tell.tellState});
        } finally {
            db.close();
        }
    }
}
