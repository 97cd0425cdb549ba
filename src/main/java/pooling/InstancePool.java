package pooling;

import java.util.ArrayDeque;

import pools.PoolFactory;

/**
 * Hands out pooled objects, or new ones from the factory when none is free, and keeps up to size
 * released ones.
 */
public final class InstancePool {
    private final int size;
    private final PoolFactory.Factory factory;
    private final ArrayDeque<Object> free = new ArrayDeque<>();

    public InstancePool(int size, PoolFactory.Factory factory) {
        this.size = size;
        this.factory = factory;
    }

    public synchronized Object acquire() {
        Object item = free.poll();
        return item != null ? item : factory.create();
    }

    public synchronized void release(Object item) {
        if (free.size() < size) {
            free.offer(item);
        }
    }
}
