/*
 * A WorkbookContext that exposes an ObjectPool header and a cache of integer-keyed values. size
 * reports the header's count, not the number of cached values.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheBucket;

class ValueSource implements WorkbookContext {
    private ObjectPool header;
    private CacheBucket<Integer, Object> values;

    public final int size() {
        return this.getHeader().getCount();
    }

    public final ObjectPool getHeader() {
        return header;
    }

    @Override
    public final CacheBucket<Integer, Object> getValues() {
        return values;
    }
}
