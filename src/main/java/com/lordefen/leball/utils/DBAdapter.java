/*
 * Stores received push messages in a local SQLite table and reads them back as RecieveMsg arrays.
 * Callers must call open() before any data method and close() when done, since every method uses
 * the db field that open() sets. The nested helper creates the table on first use and rebuilds it
 * when the version changes.
 */
package com.lordefen.leball.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordefen.leball.ui.home.model.RecieveMsg;

public class DBAdapter {
	private static final String DB_TABLE = "pushmsg";
	private static final String DB_NAME = "pushmsg.db";
	private static final int DB_VERSION = 1;

	public static final String KEY_ID = "_id";
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_TYPE = "type";
	public static final String KEY_EXTR = "extra";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_IGNORE = "ignore";

	private final Context context;
	private DBOpenHelper dbOpenHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context c) {
		context = c;
	}

	/**
	 * Builds a fresh helper on each call; if no writable handle can be had, it falls back to a
	 * readable one, and later inserts, deletes and updates run against that handle.
	 */
	public void open() throws SQLiteException {
		dbOpenHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbOpenHelper.getReadableDatabase();
		}
	}

	/**
	 * Clearing db after closing makes a second close() do nothing; data methods need open() again
	 * afterwards.
	 */
	public void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * All five text columns are NOT NULL, so a message with a null field fails, and
	 * SQLiteDatabase.insert then returns -1 instead of the new row id.
	 */
	public long insert(RecieveMsg msg) {
		ContentValues newValues = new ContentValues();
		newValues.put(KEY_ACCOUNT, msg.getAccount());
		newValues.put(KEY_TYPE, msg.getType());
		newValues.put(KEY_EXTR, msg.getExtra());
		newValues.put(KEY_CONTENT, msg.getContent());
		newValues.put(KEY_IGNORE, "0");
		return db.insert(DB_TABLE, null, newValues);
	}

	// 删除所有
	public long deleteAllData() {
		return db.delete(DB_TABLE, null, null);
	}

	/**
	 * The long id is concatenated into the WHERE clause; the result is the number of rows removed,
	 * 0 when no row matches.
	 */
	public long deleteOneData(long id) {
		return db.delete(DB_TABLE, KEY_ID + "=" + id, null);
	}

	/**
	 * Marks the row as ignored by setting "1" instead of deleting it; insert always starts rows at
	 * "0".
	 */
	public long updateOneData(long id) {
		ContentValues updateValues = new ContentValues();
		updateValues.put(KEY_IGNORE, "1");

		return db.update(DB_TABLE, updateValues, KEY_ID + "=" + id, null);
	}

	/**
	 * Returns null, not an empty array, when there are no rows, and closes the cursor on both
	 * paths. Rows are copied in cursor order, one RecieveMsg per row.
	 */
	private RecieveMsg[] convertToMessages(Cursor cursor) {
		int resultCounts = cursor.getCount();
		if (resultCounts == 0 || !cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		RecieveMsg[] recieveMsgs = new RecieveMsg[resultCounts];
		for (int i = 0; i < resultCounts; i++) {
			recieveMsgs[i] = new RecieveMsg();
			// Get result.
			recieveMsgs[i].setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
			recieveMsgs[i].setAccount(cursor.getString(cursor
					.getColumnIndex(KEY_ACCOUNT)));
			recieveMsgs[i].setContent(cursor.getString(cursor
					.getColumnIndex(KEY_CONTENT)));
			recieveMsgs[i].setExtra(cursor.getString(cursor
					.getColumnIndex(KEY_EXTR)));
			recieveMsgs[i].setType(cursor.getString(cursor
					.getColumnIndex(KEY_TYPE)));
			recieveMsgs[i].setIgnore(cursor.getString(cursor
					.getColumnIndex(KEY_IGNORE)));
			// Arrange to the next.
			cursor.moveToNext();
		}
		cursor.close();
		return recieveMsgs;
	}

	public RecieveMsg[] getOneData(long id) {
		Cursor results = db.query(DB_TABLE, new String[] { KEY_ID, KEY_ACCOUNT,
				KEY_CONTENT, KEY_EXTR, KEY_TYPE, KEY_IGNORE }, KEY_ID + "=" + id,
				null, null, null, null);
		return convertToMessages(results);
	}

	public RecieveMsg[] getAllData() {
		Cursor results = db.query(DB_TABLE, new String[] { KEY_ID, KEY_ACCOUNT,
				KEY_CONTENT, KEY_EXTR, KEY_TYPE, KEY_IGNORE }, null, null,
				null, null, null);
		// The empty case is checked here and again inside convertToMessages; both give null.
		if (results.getCount() == 0) {
			results.close();
			return null;
		}
		return convertToMessages(results);
	}

	private static class DBOpenHelper extends SQLiteOpenHelper {
		private static final String DB_CREATE = "create table pushmsg (_id integer primary key autoincrement, account text not null, type text not null, extra text not null, content text not null, ignore text not null);";

		public DBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(DB_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
			// Dropping the table discards every stored message before the schema is recreated.
			_db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
			onCreate(_db);
		}
	}
}
