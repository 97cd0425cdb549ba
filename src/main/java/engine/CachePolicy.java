package engine;

/**
 * Which loaded data a fetch keeps in the disk cache.
 */
public abstract class CachePolicy {
}
