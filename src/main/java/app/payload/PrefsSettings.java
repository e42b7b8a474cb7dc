/*
 * Implements Settings over one private SharedPreferences file. Reads pass the caller's default
 * straight through, and each write commits before returning.
 */
package app.payload;

import android.content.Context;
import android.content.SharedPreferences;

/** A small wrapper class for SharedPreferences.
 */
@Deprecated
public final class PrefsSettings implements Settings
{
	public final SharedPreferences prefs;

	public PrefsSettings(Context context)
	{
		// Rejects null up front with a clear message instead of failing later on the
		// getApplicationContext call.
		if (context == null)
		{
			throw new IllegalArgumentException("Context cannot be null!");
		}
		// The application context keeps no activity alive, and MODE_PRIVATE keeps the file private.
		this.prefs = context.getApplicationContext().getSharedPreferences("com.appdynamics.eumagent.runtime.agentState",
				Context.MODE_PRIVATE);
	}

	@Override
	public final boolean getBoolean(String key)
	{
		// A missing key reads as false.
		return prefs.getBoolean(key, false);
	}

	@Override
	public final void putTrue(String key)
	{
		// commit() writes synchronously on the calling thread, and its success result is ignored
		// here and in the other put methods.
		prefs.edit().putBoolean(key, true).commit();
	}

	@Override
	public final long getLong(String key, long defaultValue)
	{
		return prefs.getLong(key, defaultValue);
	}

	@Override
	public final String getString(String key, String defaultValue)
	{
		return prefs.getString(key, defaultValue);
	}

	@Override
	public final void putLong(String key, long value)
	{
		prefs.edit().putLong(key, value).commit();
	}

	@Override
	public final void putString(String key, String value)
	{
		prefs.edit().putString(key, value).commit();
	}
}
