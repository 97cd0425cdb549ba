/*
 * Pairs a reentrant lock with a holder count that starts at zero and is changed only outside this
 * class.
 */
package cache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The lock of one disk cache key and how many threads hold or wait for it.
 */
public final class KeyLock {
    public final Lock lock = new ReentrantLock();
    public int holders;
}
