/*
 * Holds one Bitmap in a final field set at construction.
 */
package app.payload;

import android.graphics.Bitmap;

public class BitmapHolder {
	public final Bitmap bitmap;

	public BitmapHolder(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
