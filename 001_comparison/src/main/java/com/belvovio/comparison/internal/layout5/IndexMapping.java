/*
 * Keeps a fixed pairing of small integers in two maps filled once at class load, and answers
 * lookups through the map keyed by the second number of each pair, with a caller-supplied
 * fallback.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.IntegerMap;

class IndexMapping {
    private static final IntegerMap<Integer, Integer> INVERSE_MAP;
    private static final IntegerMap<Integer, Integer> FORWARD_MAP = new CacheMap<>(8);

    static {
        // Keys -1 to 6 pair with 0 to 8 with 6 skipped, so key 5 pairs with 7 and key 6 with 8.
        FORWARD_MAP.addItem(-1, 0);
        FORWARD_MAP.addItem(0, 1);
        FORWARD_MAP.addItem(1, 2);
        FORWARD_MAP.addItem(2, 3);
        FORWARD_MAP.addItem(3, 4);
        FORWARD_MAP.addItem(4, 5);
        FORWARD_MAP.addItem(5, 7);
        FORWARD_MAP.addItem(6, 8);
        INVERSE_MAP = new CacheMap<>(8);
        INVERSE_MAP.addItem(0, -1);
        INVERSE_MAP.addItem(1, 0);
        INVERSE_MAP.addItem(2, 1);
        INVERSE_MAP.addItem(3, 2);
        INVERSE_MAP.addItem(4, 3);
        INVERSE_MAP.addItem(5, 4);
        INVERSE_MAP.addItem(7, 5);
        INVERSE_MAP.addItem(8, 6);
    }

    /**
     * idx and fallback are boxed and handed, with the inverse map, to
     * DictionaryUtils.getValueOrDefault.
     */
    public static int lookup(int idx, int fallback) {
        return DictionaryUtils.getValueOrDefault(getInverseMap(), Integer.valueOf(idx), Integer.valueOf(fallback)).intValue();
    }

    static IntegerMap<Integer, Integer> getInverseMap() {
        return INVERSE_MAP;
    }
}
