package db;

/**
 * A database callback; invalidation.ObserverBase implements it.
 */
public interface DbCallback {
}
