package engine;

/**
 * One of the fixed cache policies, told apart by mode: 1 and 3 never defer data to the cache, 2
 * defers all but cached data, the others defer remote data.
 */
public final class PresetCachePolicy extends CachePolicy {
    public final int mode;

    public PresetCachePolicy(int mode) {
        this.mode = mode;
    }
}
