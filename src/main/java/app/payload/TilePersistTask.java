package app.payload;

import android.os.SystemClock;

import app.logging.Log2;

/** The logic behind the persisting task for the tiles. If there is no activity for <code>60s</code>, it will
 * persist all tiles.
 */
public final class TilePersistTask implements Runnable
{
	public TileManager	manager;

	public TilePersistTask(TileManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		long currentTime = SystemClock.uptimeMillis();
		// Persists only after more than 60000 ms of uptime with no activity; last activity at
		// 10000 waits until past 70000. Uptime stops in deep sleep.
		if (TileManager.getLastActivityTime(manager) + 60000L < currentTime)
		{
			Log2.log("Persisting tiles due to lack of activity");
			TileManager.persistTiles(manager);
		}
		else
		{
			Log2.log("Not persisting tiles, due to too much activity");
		}
	}
}
