/*
 * Groups tile bitmaps with their keys and dimensions, and gives each instance its own Monitor and
 * random UUID string. equals and hashCode look only at the keys array, so two sets whose keys
 * match in order are equal even when their bitmaps, sizes or UUIDs differ.
 */
package app.payload;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.UUID;

public class BitmapTileSet {
	public final Bitmap[] bitmaps;
	public final int width;
	public final int height;
	public final Monitor lock;
	public final String uuid = UUID.randomUUID().toString();
	public final String[] keys;

	public BitmapTileSet(Bitmap[] bitmaps, String[] keys, int width, int height) {
		this.bitmaps = bitmaps;
		this.width = width;
		this.height = height;
		this.lock = new Monitor();
		this.keys = keys;
	}

	@Override
	public boolean equals(Object o
	) {
		if (o == null) {
			return false;
		}
		if (o.getClass() != BitmapTileSet.class) {
			return false;
		}
		BitmapTileSet other = (BitmapTileSet) o;
		// Null keys on either side make the sets unequal, even to themselves.
		if (this.keys == null || other.keys == null) {
			return false;
		}
		if (this.keys.length != other.keys.length) {
			return false;
		}
		for (int i = 0; i < this.keys.length; ++i) {
			if (!this.keys[i].equals(other.keys[i])) {
				return false;
			}
		}
		return true;
	}

	/** From the keys alone, as equals compares them. */
	@Override
	public int hashCode() {
		return Arrays.hashCode(this.keys);
	}
}
