/*
 * Keeps one Cache per value type, keyed by Class, with five types registered up front. snapshot
 * copies each cache's entries into fresh unmodifiable maps while locked on the caches map, so
 * later writes to a Cache do not reach a returned snapshot.
 */
package app.payload;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CacheRegistry {
	public final Map caches = new HashMap();

	public CacheRegistry() {
		caches.put(String.class, new Cache());
		caches.put(Long.class, new Cache());
		caches.put(Boolean.class, new Cache());
		caches.put(Double.class, new Cache());
		caches.put(Date.class, new Cache());
	}

	public final Map snapshot() {
		synchronized (this.caches) {
			Map snapshot = new HashMap();
			Iterator iterator = this.caches.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Object key = entry.getKey();
				Cache cache = (Cache) entry.getValue();
				snapshot.put(key, Collections.unmodifiableMap(new HashMap(cache.entries)));
			}

			return Collections.unmodifiableMap(snapshot);
		}
	}
}
