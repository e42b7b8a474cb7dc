/*
 * Key-value store for booleans, longs and strings, where booleans can only be read or set to true.
 */
package app.payload;

// Generic settings manager
public interface Settings
{
	boolean getBoolean(String key);

	void putTrue(String key);

	long getLong(String key, long defaultValue);

	String getString(String key, String defaultValue);

	void putLong(String key, long value);

	void putString(String key, String value);
}
