package com.garsavel.schultegrid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved results: a name, which may be empty, and a time in ms.
 */
public class DB extends SQLiteOpenHelper {
	private static DB instance;

	private DB(Context context) {
		super(context, "schultegrid.db", null, 1);
	}

	public static synchronized DB getInstance(Context context) {
		if (instance == null) {
			instance = new DB(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void record(String name, long time) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("time", time);
		getWritableDatabase().insert("record", null, values);
	}

	/**
	 * The name of the latest saved result, or null when there is none.
	 */
	public String getLastName() {
		try (Cursor cursor = getReadableDatabase().query("record", new String[] { "name" }, null, null, null,
				null, "_id DESC", "1")) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	/**
	 * Name and time of every result, fastest first.
	 */
	public Cursor getRecords() {
		return getReadableDatabase().query("record", new String[] { "name", "time" }, null, null, null, null,
				"time ASC");
	}
}
