/*
 * Builds, once when the class loads, a map from each integer 0 to 9 to the next integer. For
 * example, 3 maps to 4.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

class SuccessorTable {
    private static final IntegerMap<Integer, Integer> successorMap = buildSuccessorMap();

    static IntegerMap<Integer, Integer> getSuccessorMap() {
        return successorMap;
    }

    /**
     * Keys outside 0 to 9 have no entry, and 9 maps to 10, which is not itself a key.
     */
    private static IntegerMap<Integer, Integer> buildSuccessorMap() {
        IntegerMap<Integer, Integer> result = new CacheMap<Integer, Integer>();

        result.addItem(0x00000000, 0x00000001);
        result.addItem(0x00000001, 0x00000002);
        result.addItem(0x00000002, 0x00000003);
        result.addItem(0x00000003, 0x00000004);
        result.addItem(0x00000004, 0x00000005);
        result.addItem(0x00000005, 0x00000006);
        result.addItem(0x00000006, 0x00000007);
        result.addItem(0x00000007, 0x00000008);
        result.addItem(0x00000008, 0x00000009);
        result.addItem(0x00000009, 0x0000000a);

        return result;
    }
}
