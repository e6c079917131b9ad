/*
 * Builds, once when the class loads, a shared dictionary whose four keys, the integers 0 to 3,
 * each map to the same integer value.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.common.engine.layout.base.collections.Dictionary;
import com.belvovio.comparison.internal.common.engine.layout.base.collections.GenericDictionary;

class IdentityMapProvider implements RecordSource<ComparisonElement>
{
    private static final Dictionary<Integer, Integer> identityMap = createIdentityMap();

    /**
     * Each entry pairs a key with itself, so a lookup for 0, 1, 2 or 3 returns its own argument.
     */
    private static Dictionary<Integer, Integer> createIdentityMap()
    {
        Dictionary<Integer, Integer> map = new GenericDictionary<Integer, Integer>();
        map.addItem(Integer.valueOf(0), Integer.valueOf(0));
        map.addItem(Integer.valueOf(1), Integer.valueOf(1));
        map.addItem(Integer.valueOf(2), Integer.valueOf(2));
        map.addItem(Integer.valueOf(3), Integer.valueOf(3));
        return map;
    }
}
