/*
 * Holds two static lookup tables built once when the class loads: one maps small integer codes 0
 * to 5 to even byte masks, the other maps masks back to codes. getMask reads the first table and
 * falls back to 2 for a code with no entry.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.collections.IntegerMap;

class BitMaskTable {
    private static final IntegerMap<Integer, Byte> codeToMask;
    private static final IntegerMap<Byte, Integer> maskToCode;

    static {
        // The fields are final and each builder fills a fresh CacheMap, so both tables are set
        // exactly once per class load.
        codeToMask = buildMaskTable();
        maskToCode = buildReverseTable();
    }

    /**
     * Returns the mask for the given code, or 2 for an unmapped code.
     */
    static byte getMask(int value) {
        // Example: code 3 gives 4, and code 9 has no entry so it gives the default 2, which is
        // also the stored mask for codes 0 and 2.
        return DictionaryUtils.getValueOrDefault(codeToMask, value, (byte) 2);
    }

    /**
     * Codes 1 to 5 give twice the code minus two (0, 2, 4, 6, 8), and code 0 gives 2.
     */
    private static IntegerMap<Integer, Byte> buildMaskTable() {
        CacheMap<Integer, Byte> table = new CacheMap<Integer, Byte>();
        table.addItem(0, (byte) 2);
        table.addItem(1, (byte) 0);
        table.addItem(2, (byte) 2);
        table.addItem(3, (byte) 4);
        table.addItem(4, (byte) 6);
        table.addItem(5, (byte) 8);
        return table;
    }

    /**
     * Masks 0 to 8 map back to half the mask plus one (codes 1 to 5), and mask -1 maps to code 0.
     */
    private static IntegerMap<Byte, Integer> buildReverseTable() {
        CacheMap<Byte, Integer> table = new CacheMap<Byte, Integer>();
        table.addItem((byte) -1, 0);
        table.addItem((byte) 0, 1);
        table.addItem((byte) 2, 2);
        table.addItem((byte) 4, 3);
        table.addItem((byte) 6, 4);
        table.addItem((byte) 8, 5);
        return table;
    }
}
