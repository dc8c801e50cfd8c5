/*
 * SQLite implementation of WaitingStore on push_waiting.db. add inserts one body and returns its
 * autoincrement _id, which callers use as the key of the waiting list. load returns all rows keyed
 * by that id, and remove deletes by id.
 */
package com.lenovo.lsf.push.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

final class WaitingStoreImpl extends SQLiteOpenHelper implements WaitingStore {
    WaitingStoreImpl(Context context) {
        super(context, "push_waiting.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE waiting (_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public int add(String body) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        // insert returns -1 when it fails, so the id is then -1, and ids above Integer.MAX_VALUE
        // would wrap on the cast.
        return (int) getWritableDatabase().insert("waiting", null, values);
    }

    @Override
    public SparseArray<String> load() {
        SparseArray<String> bodies = new SparseArray<>();
        // There is no ORDER BY, but SparseArray keeps its keys sorted, so load yields ascending
        // ids.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, body FROM waiting", null);
        while (cursor.moveToNext()) {
            bodies.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return bodies;
    }

    @Override
    public void remove(int id) {
        // An unknown id deletes nothing.
        getWritableDatabase().delete("waiting", "_id = ?", new String[]{String.valueOf(id)});
    }
}
