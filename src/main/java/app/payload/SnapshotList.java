/*
 * Iterates over a clone taken under the lock, so later changes to items don't affect an iterator.
 */
package app.payload;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class SnapshotList implements Iterable {
	public final ArrayDeque items = new ArrayDeque();

	@Override
	public final synchronized Iterator iterator() {
		return this.items.clone().iterator();
	}
}
