package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import load.CacheKey;

/**
 * Told how a source fetch ended, or that it must run again on the source thread.
 */
public interface FetchListener {
    void reschedule();

    void onFetchReady(CacheKey sourceKey, Object data, DataFetcher fetcher, DataSource source, CacheKey cacheKey);

    void onFetchFailed(CacheKey cacheKey, Exception exception, DataFetcher fetcher, DataSource source);
}
