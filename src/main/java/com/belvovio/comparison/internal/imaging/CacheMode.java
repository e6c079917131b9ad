package com.belvovio.comparison.internal.imaging;

/**
 * Defines the usage scenarios of {@link FileCache} kinds.
 */
public enum CacheMode {
    /**
     * Means all the new streams are allocated in memory up to the limits defined
     * in the {@link FileCache}. When some of the limits are reached,
     * the new streams are allocated on disk.
     */
    Auto,

    /**
     * Means all the new streams created in the {@link FileCache} are allocated on disk.
     */
    CacheOnDiskOnly,

    /**
     * Means all the new streams created in the {@link FileCache} are allocated in memory.
     */
    CacheInMemoryOnly
}
