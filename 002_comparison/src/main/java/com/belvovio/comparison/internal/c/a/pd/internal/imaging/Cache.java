package com.belvovio.comparison.internal.c.a.pd.internal.imaging;

/**
 * Cache
 */
public final class Cache {

    /**
     * Initializes a new instance of the Cache class
     */
    private Cache() {
    }

    /**
     * Gets cache type
     *
     * @return int
     */
    public static int getCacheType() {
        // Returns whatever CacheSettings currently reports; nothing is cached in this class.
        return com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.config.CacheSettings.getCacheType();
    }
}
