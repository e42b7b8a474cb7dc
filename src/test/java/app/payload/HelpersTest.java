/*
 * Checks several small helpers one at a time: tile-set equality, the cache registry's snapshot,
 * two sort orders, pattern compiling, the runnable wrapper's error logging, the copying iterator
 * and the counter task. Each test builds its object directly and asserts on its fields, with
 * Robolectric supplying Bitmap and the log shadow.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void bitmapTileSetEqualsByKeysOnly() {
		// Equality compares only the key arrays: the bitmaps and sizes differ here yet the sets
		// are equal, while a different or shorter key array is not.
		BitmapTileSet a = new BitmapTileSet(new Bitmap[1], new String[] {"k1", "k2"}, 1, 1);
		assertEquals(a, new BitmapTileSet(null, new String[] {"k1", "k2"}, 8, 8));
		assertNotEquals(a, new BitmapTileSet(null, new String[] {"k1", "k3"}, 1, 1));
		assertNotEquals(a, new BitmapTileSet(null, new String[] {"k1"}, 1, 1));
		// With a null key array, equals returns false even against the same object.
		BitmapTileSet noKeys = new BitmapTileSet(null, null, 1, 1);
		assertFalse(noKeys.equals(noKeys));
	}

	@Test
	public void cacheRegistrySnapshotIsReadOnlyAndDetached() {
		CacheRegistry registry = new CacheRegistry();
		((Cache) registry.caches.get(String.class)).entries.put("a", "1");
		// The snapshot is taken before "b" is added, so it must hold only "a"; the String and Date
		// caches are both present in it.
		Map snapshot = registry.snapshot();
		((Cache) registry.caches.get(String.class)).entries.put("b", "2");
		Map strings = (Map) snapshot.get(String.class);
		assertEquals(Collections.singletonMap("a", "1"), strings);
		assertTrue(((Map) snapshot.get(Date.class)).isEmpty());
		// Inner maps of the snapshot reject writes with UnsupportedOperationException.
		try {
			strings.put("c", "3");
			throw new AssertionError("snapshot was writable");
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void comparatorsOrderOldestFileAndSmallestKeyFirst() throws Exception {
		File newer = folder.newFile("newer");
		File older = folder.newFile("older");
		// The files are created newer first, so sorting must swap them; FileAgeComparator puts the
		// smaller lastModified first.
		newer.setLastModified(2000000L);
		older.setLastModified(1000000L);
		List files = new ArrayList(Arrays.asList(newer, older));
		Collections.sort(files, new FileAgeComparator());
		assertEquals(Arrays.asList(older, newer), files);

		// KeyedString sorts by its numeric key, so key 2 comes before key 9 whatever the insert
		// order.
		List keyed = new ArrayList(Arrays.asList(new KeyedString(9L, "nine"), new KeyedString(2L, "two")));
		Collections.sort(keyed);
		assertEquals("two", KeyedString.getLabel((KeyedString) keyed.get(0)));
	}

	@Test
	public void patternFilterCompilesEachPattern() {
		PatternFilter filter = new PatternFilter(Collections.singleton("ab+c"));
		assertTrue(((Pattern) filter.patterns.get(0)).matcher("abbc").matches());
		// A null collection leaves patterns null rather than an empty list.
		assertNull(new PatternFilter(null).patterns);
	}

	@Test
	public void runnableWrapperLogsAndSwallowsWhatItsRunnableThrows() {
		// Even an Error thrown by the wrapped runnable is caught: run returns normally and the
		// throwable is logged with a fixed message.
		new RunnableWrapper(() -> {
			throw new OutOfMemoryError("boom");
		}).run();
		ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
		assertEquals("Failed to run scheduled runnable", item.msg);
		assertEquals("boom", item.throwable.getMessage());
	}

	@Test
	public void snapshotListIteratesACopyAndIncrementTaskCounts() {
		SnapshotList list = new SnapshotList();
		list.items.add("a");
		// The iterator walks a copy taken when iterator() was called, so the later "b" is not
		// seen.
		java.util.Iterator iterator = list.iterator();
		list.items.add("b");
		assertEquals("a", iterator.next());
		assertFalse(iterator.hasNext());

		Counter counter = new Counter();
		// Each run adds one to the shared counter, so two runs give 2.
		IncrementTask task = new IncrementTask(counter);
		task.run();
		task.run();
		assertEquals(2, counter.count);
	}
}
