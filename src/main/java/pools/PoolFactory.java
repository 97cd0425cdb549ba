package pools;

import pooling.InstancePool;

/**
 * Makes pools that create their objects through a factory when empty.
 */
public final class PoolFactory {
    private PoolFactory() {
    }

    /** Creates a pool's objects. */
    public interface Factory {
        Object create();
    }

    /** A thread-safe pool keeping up to size released objects. */
    public static InstancePool create(int size, Factory factory) {
        return new InstancePool(size, factory);
    }
}
