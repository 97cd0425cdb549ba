package db;

/**
 * A database helper; the invalidation bases implement it.
 */
public interface DbHelper {
}
