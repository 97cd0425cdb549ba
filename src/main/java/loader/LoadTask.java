package loader;

import com.bumptech.glide.load.data.DataFetcher;

import load.CacheKey;

/**
 * A source load: the key of the data and the fetcher getting it.
 */
public final class LoadTask {
    public final CacheKey sourceKey;
    public final DataFetcher fetcher;

    public LoadTask(CacheKey sourceKey, DataFetcher fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
