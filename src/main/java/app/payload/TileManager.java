/*
 * Keeps the tile sets and the uptime at which activity was last recorded, starting at
 * construction. Each tile bitmap is written to the directory under its key with a .png suffix.
 * persistTiles holds the list's lock and then each set's lock, so neither changes while tiles are
 * written.
 */
package app.payload;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.logging.Log2;

/**
 * Keeps the tile sets and the uptime of the last activity on them, and persists each tile as
 * directory/key.png.
 */
public final class TileManager {
	public final File directory;
	public final List tiles = new ArrayList();
	public long lastActivityTime = SystemClock.uptimeMillis();

	public TileManager(File directory) {
		this.directory = directory;
	}

	public static long getLastActivityTime(TileManager manager) {
		return manager.lastActivityTime;
	}

	public static void persistTiles(TileManager manager) {
		synchronized (manager.tiles) {
			for (Object item : manager.tiles) {
				BitmapTileSet set = (BitmapTileSet) item;
				synchronized (set.lock) {
					for (int i = 0; i < set.keys.length; ++i) {
						try (FileOutputStream out = new FileOutputStream(new File(manager.directory, set.keys[i] + ".png"))) {
							set.bitmaps[i].compress(Bitmap.CompressFormat.PNG, 100, out);
						} catch (IOException e) {
							// A failed write is only logged, and the loop goes on with the next
							// tile; a file of the same name is overwritten.
							Log2.log("Failed to persist tile " + set.keys[i]);
						}
					}
				}
			}
		}
	}
}
