/*
 * Holds a fixed table, built once at class load, that maps each of 0 to 18 to a value in the same
 * range.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheMap;

final class CodeMap
{
    private static CacheMap<Integer, Integer> codeMap = buildCodeMap();

    /**
     * Every value appears exactly once and the pairs are mutual, so a second lookup returns the
     * start: 2 gives 16, 16 gives 2, and 6, 8, 10, 13 and 15 map to themselves.
     */
    private static CacheMap<Integer, Integer> buildCodeMap()
    {
        CacheMap<Integer, Integer> map = new CacheMap<Integer, Integer>();
        map.addItem(0, 12);
        map.addItem(1, 3);
        map.addItem(2, 16);
        map.addItem(3, 1);
        map.addItem(4, 9);
        map.addItem(5, 18);
        map.addItem(6, 6);
        map.addItem(7, 14);
        map.addItem(8, 8);
        map.addItem(9, 4);
        map.addItem(10, 10);
        map.addItem(11, 17);
        map.addItem(12, 0);
        map.addItem(13, 13);
        map.addItem(14, 7);
        map.addItem(15, 15);
        map.addItem(16, 2);
        map.addItem(17, 11);
        map.addItem(18, 5);
        return map;
    }
}
