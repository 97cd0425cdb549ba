package engine;

import load.CacheKey;
import loader.LoadTask;

/**
 * The stage that fetches an image's source data: the load running now, the key it caches under,
 * where its outcome goes, and data waiting to be written to the cache.
 */
public final class SourceFetchStage {
    public final Helper helper;
    public final FetchListener listener;
    public volatile LoadTask activeLoad;
    public CacheKey cacheKey;
    public Object pendingData;

    public SourceFetchStage(Helper helper, FetchListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    /** The request's settings the stage reads. */
    public static final class Helper {
        public final CachePolicy cachePolicy;

        public Helper(CachePolicy cachePolicy) {
            this.cachePolicy = cachePolicy;
        }
    }
}
