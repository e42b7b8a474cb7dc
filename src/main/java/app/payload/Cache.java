/*
 * One mutable raw map; CacheRegistry keeps one of these per type.
 */
package app.payload;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
	public final Map entries = new HashMap();
}
