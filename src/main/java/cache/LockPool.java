/*
 * Collects released KeyLocks in a deque guarded by the deque's own monitor, so recycle calls from
 * several threads run one at a time.
 */
package cache;

import java.util.ArrayDeque;

/**
 * Keeps up to ten released key locks for reuse; kind tells which user it serves.
 */
public final class LockPool {
    public final int kind;
    private final ArrayDeque<KeyLock> pool = new ArrayDeque<>();

    public LockPool(int kind) {
        this.kind = kind;
    }

    public void recycle(KeyLock lock) {
        synchronized (pool) {
            // Once ten locks are pooled, an extra lock is not kept and is left for garbage
            // collection.
            if (pool.size() < 10) {
                pool.offer(lock);
            }
        }
    }
}
