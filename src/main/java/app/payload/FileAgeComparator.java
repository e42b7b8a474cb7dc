/*
 * Orders File objects by last-modified time, oldest first, for use where a raw Comparator is
 * expected.
 */
package app.payload;

import java.io.File;
import java.util.Comparator;

/** Compares two File objects by their last-modified time. */
public final class FileAgeComparator implements Comparator
{
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		// Both arguments must be File objects; anything else throws ClassCastException.
		File first = (File) lhs;
		File second = (File) rhs;
		if (first.lastModified() < second.lastModified())
		{
			return -1;
		}
		else if (first.lastModified() > second.lastModified())
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}
}
