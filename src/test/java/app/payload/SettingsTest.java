/*
 * Runs one shared check against both Settings stores, PrefsSettings and SqliteSettings, using the
 * Robolectric application context, and then checks that the database store keeps a single row per
 * key.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The contract both stores keep: an unset boolean reads false, an unset long or string returns
	 * the given default, and a later put replaces the earlier value.
	 */
	private static void checkStore(Settings settings) {
		assertFalse(settings.getBoolean("flag"));
		settings.putTrue("flag");
		assertTrue(settings.getBoolean("flag"));
		assertEquals(7L, settings.getLong("count", 7L));
		settings.putLong("count", 42L);
		assertEquals(42L, settings.getLong("count", 7L));
		assertEquals("none", settings.getString("name", "none"));
		settings.putString("name", "first");
		settings.putString("name", "second");
		assertEquals("second", settings.getString("name", "none"));
	}

	@Test
	public void prefsSettingsKeepFlagLongAndString() {
		checkStore(new PrefsSettings(context));
	}

	@Test
	public void sqliteSettingsKeepOneRowPerKey() {
		SqliteSettings settings = new SqliteSettings(context);
		checkStore(settings);
		// Writing the same keys again must update rows rather than add them, so each of the three
		// tables ends with exactly one row.
		settings.putTrue("flag");
		settings.putLong("count", 43L);
		assertEquals(43L, settings.getLong("count", 7L));
		assertEquals(1L, DatabaseUtils.queryNumEntries(settings.database, "strings"));
		assertEquals(1L, DatabaseUtils.queryNumEntries(settings.database, "booleans"));
		assertEquals(1L, DatabaseUtils.queryNumEntries(settings.database, "longs"));
		// Closes the helper so that the database opened by the test is released.
		settings.dbHelper.close();
	}

	@Test(expected = IllegalArgumentException.class)
	public void prefsSettingsRefuseNullContext() {
		// Constructing with a null context throws IllegalArgumentException.
		new PrefsSettings(null);
	}
}
