package db;

/**
 * A database query; invalidation.InvalidationObserverBase implements it.
 */
public interface DbQuery {
}
