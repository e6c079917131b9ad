package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.a.a.Dictionary2;
import com.belvovio.comparison.internal.c.a.s.a.a.ReadOnlyDictionary;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.c.a.s.c.kC.ByteStream;
import com.belvovio.comparison.internal.system.array.CacheKey;
import com.belvovio.comparison.internal.system.array.LoadContext;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ResourceLoaderBase;

/**
 * Cache part loader
 */
class CachedPartLoader extends ResourceLoaderBase {
    private Dictionary2<String, byte[]> cache = new Dictionary2<>();

    /**
     * Create new part loader instance
     *
     * @param data Resource cache
     */
    public CachedPartLoader(ReadOnlyDictionary<String, byte[]> data) {
        // Replaces the empty dictionary from the field initializer with one built from the given
        // data.
        cache = new Dictionary2<String, byte[]>(data);
    }

    /**
     * Load part as a read-only stream from the cache, or null when it is not cached
     */
    @Override
    public Object getEntity(CacheKey key, String destinationType, LoadContext context) {
        // Single-element array acts as the out parameter for tryGetValue.
        byte[][] data = {null};
        // A null key counts as a cache miss instead of failing.
        boolean isValid = key != null && cache.tryGetValue(key.getKeyString(), data);
        Object stream = null;

        if (isValid) {
            try {
                stream = new ByteStream(data[0], false);
            } catch (RuntimeException exception) {
                // Wrapping failures go to the handler; if it returns, the method returns null.
                Compare.handleException(exception);
            }
        }

        return stream;
    }
}
