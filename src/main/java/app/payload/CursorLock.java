/*
 * acquire throws if the flag is set; callers release by clearing inUse.
 */
package app.payload;

public final class CursorLock {
	public boolean inUse = false;

	public final void acquire() {
		if (this.inUse) {
			throw new RuntimeException("trying to acquire the file cursor, while already in use");
		}
		this.inUse = true;
	}
}
