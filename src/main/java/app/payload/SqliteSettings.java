/*
 * Implements Settings on an SQLite database that the constructor opens once for writing, and every
 * method reuses that handle. Reads go through DbHelper and fall back to the caller's default, or
 * to false for booleans, when the helper returns null. Writes build a key/value row and pass it to
 * DbHelper.upsert with key as the match column, into tables named booleans, longs and strings.
 */
package app.payload;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class SqliteSettings implements Settings
{
	public final DbHelper		dbHelper;
	public final SQLiteDatabase	database;

	public SqliteSettings(Context context)
	{
		dbHelper = new DbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	@Override
	public final boolean getBoolean(String key)
	{
		Boolean result = DbHelper.readBoolean(database, key);
		if (result != null)
		{
			return result.booleanValue();
		}
		// A missing key reads as false, the same as in PrefsSettings.
		return false;
	}

	@Override
	public final void putTrue(String key)
	{
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", Boolean.TRUE);
		// Booleans are only ever written as TRUE, so false is only the default for an absent key.
		dbHelper.upsert(database, "booleans", values, "key", key);
	}

	@Override
	public final long getLong(String key, long defaultValue)
	{
		Long result = DbHelper.readLong(database, key);
		if (result != null)
		{
			return result.longValue();
		}
		return defaultValue;
	}

	@Override
	public final String getString(String key, String defaultValue)
	{
		String result = DbHelper.readString(database, key);
		if (result != null)
		{
			return result;
		}
		return defaultValue;
	}

	@Override
	public final void putLong(String key, long value)
	{
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", Long.valueOf(value));
		dbHelper.upsert(database, "longs", values, "key", key);
	}

	@Override
	public final void putString(String key, String value)
	{
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		dbHelper.upsert(database, "strings", values, "key", key);
	}
}
