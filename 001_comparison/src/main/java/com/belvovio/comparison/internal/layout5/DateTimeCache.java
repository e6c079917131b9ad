/*
 * An ArrayCache keyed by Defaults.DateTime whose key hasher maps each date-time to its whole day
 * count, so all values within one day share a hash.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.Defaults;

class DateTimeCache<TValue> extends ArrayCache<Defaults.DateTime, TValue> {
    public DateTimeCache(Class<TValue> cls) {
        super(Defaults.DateTime.class, cls, new ArrayCache.KeyHasher() {
            @Override
            public int hash(Object key) {
                return computeDays((Defaults.DateTime) key);
            }

            public int computeDays(Defaults.DateTime key) {
                return DateTimeCache.toDays(key);
            }

            @Override
            public String getDelegateId() {
                return StringDecoder.decode(new byte[]{});
            }
        }, 1024, 1024);
    }

    // ticks are 100-nanosecond units; 864000000000 of them make one day
    private static int toDays(Defaults.DateTime value) {
        // The division truncates toward zero, so 1296000000000 ticks (1.5 days) gives 1. The long
        // result is then cast to int.
        return (int) (value.getTicks() / 864000000000L);
    }
}
