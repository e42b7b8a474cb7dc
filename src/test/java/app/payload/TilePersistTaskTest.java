/*
 * Checks that TilePersistTask writes the manager's tiles to files named after their keys in the
 * manager's folder, and does so only once lastActivityTime lies far enough behind
 * SystemClock.uptimeMillis().
 */
package app.payload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TilePersistTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void persistsOnlyAfterMoreThanSixtySecondsWithoutActivity() throws Exception {
		TileManager manager = new TileManager(folder.getRoot());
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		manager.tiles.add(new BitmapTileSet(new Bitmap[] {bitmap}, new String[] {"t0"}, 4, 4));
		File tile = new File(folder.getRoot(), "t0.png");
		TilePersistTask task = new TilePersistTask(manager);

		// Exactly 60000 ms of idle time is not enough; the comparison is strictly greater than, so
		// 60001 ms writes t0.png.
		manager.lastActivityTime = SystemClock.uptimeMillis() - 60000L;
		task.run();
		assertFalse(tile.exists());

		manager.lastActivityTime = SystemClock.uptimeMillis() - 60001L;
		task.run();
		assertTrue(tile.length() > 0);
	}
}
