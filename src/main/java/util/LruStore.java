/*
 * Bounded cache that keeps at most maxSize entries.
 */
package util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that drops its least recently used entry once it holds more than maxSize entries.
 */
public final class LruStore {
    private final long maxSize;
    /**
     * Access order makes get and put move an entry to the newest end, so eviction drops the least
     * recently used entry.
     */
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>(100, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
            // With maxSize 2, putting a third distinct key drops one entry.
            return size() > LruStore.this.maxSize;
        }
    };

    public LruStore(long maxSize) {
        this.maxSize = maxSize;
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public Object put(Object key, Object value) {
        return map.put(key, value);
    }
}
