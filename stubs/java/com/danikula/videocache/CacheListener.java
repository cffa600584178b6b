package com.danikula.videocache;

import java.io.File;

/**
 * Stand-in for videocache's CacheListener (com.danikula.videocache, not served by any registry):
 * told, on the main thread, how much of a URL's content is in the cache.
 */
public interface CacheListener {
    /** percentsAvailable runs from 0 to 100; at 100 cacheFile holds the whole content. */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
