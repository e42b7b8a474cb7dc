package app.payload;

// Generic settings manager
public interface Settings
{
	boolean getBoolean(String key);

	/**
	 * Has no value parameter; both implementations store true.
	 */
	void putBoolean2(String key);

	long getLong(String key, long _default);

	String getString(String key, String _default);

	void putLong2(String key, long value);

	void putString2(String key, String value);
}
