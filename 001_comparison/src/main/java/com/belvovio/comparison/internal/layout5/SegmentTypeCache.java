/*
 * Caches values of one type under DateTime keys. Keys are hashed through DateTime.hashValue, and
 * storage is a single seven-slot block.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.base.defaults.DateTime;

final class SegmentTypeCache<TValue> extends ArrayCache<DateTime, TValue> {
    private Class<TValue> valueType;

    public SegmentTypeCache(Class<TValue> type) {
        super(DateTime.class, type, new ArrayCache.KeyHasher() {
            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }

            public int hashDate(DateTime key) {
                return SegmentTypeCache.hashOf(key);
            }

            @Override
            public int hash(Object key) {
                return hashDate((DateTime) key);
            }
        }, 7);
        valueType = type;
        // The block size matches the 7 passed to the base constructor.
        cells[0] = Iterables.newArray(type, 7);
    }

    private static int hashOf(DateTime key) {
        return key.hashValue();
    }

    @Override
    protected TValue[] getBlock(int block) {
        // Every block index resolves to the one block in cells[0].
        return cells[0];
    }
}
