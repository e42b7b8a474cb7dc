/*
 * Stores settings by key in three SQLite tables, one per value type, created when the database is
 * first opened at version 1. The static readers look up one key and return null when no row
 * matches or its value is NULL. upsert writes by trying an update first and inserting only when no
 * row matched, so a key never gets a second row through it.
 */
package app.payload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The settings database: tables booleans, longs and strings, each of key and value columns.
 */
public final class DbHelper extends SQLiteOpenHelper {
	public DbHelper(Context context) {
		super(context, "agent_settings.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE booleans (key TEXT PRIMARY KEY, value INTEGER)");
		db.execSQL("CREATE TABLE longs (key TEXT PRIMARY KEY, value INTEGER)");
		db.execSQL("CREATE TABLE strings (key TEXT PRIMARY KEY, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Booleans are kept as integers, so any nonzero stored value reads as true and 0 reads as
	 * false.
	 */
	public static Boolean readBoolean(SQLiteDatabase db, String key) {
		Long value = readLong(db, "booleans", key);
		return value == null ? null : Boolean.valueOf(value.longValue() != 0);
	}

	public static Long readLong(SQLiteDatabase db, String key) {
		return readLong(db, "longs", key);
	}

	public static String readString(SQLiteDatabase db, String key) {
		try (Cursor cursor = db.query("strings", new String[] {"value"}, "key = ?", new String[] {key}, null, null, null)) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	private static Long readLong(SQLiteDatabase db, String table, String key) {
		try (Cursor cursor = db.query(table, new String[] {"value"}, "key = ?", new String[] {key}, null, null, null)) {
			// moveToFirst is false when no row has the key; because key is the primary key there
			// is at most one row to read.
			return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
		}
	}

	/** Updates the row whose keyColumn equals key, or inserts one when there is none. */
	public final void upsert(SQLiteDatabase db, String table, ContentValues values, String keyColumn, String key) {
		// update returns the number of rows changed, so 0 means the key is absent and only then is
		// a new row inserted.
		if (db.update(table, values, keyColumn + " = ?", new String[] {key}) == 0) {
			db.insert(table, null, values);
		}
	}
}
