/*
 * Fills a parameter store with a fixed table in its constructor: integer values for secondary keys
 * 126 through 146, then single-entry BitMaskKey arrays for six keys. Nothing is computed, so every
 * instance holds the same settings.
 */
package com.belvovio.comparison.internal.layout5;

class FieldTypeTable extends ParameterStore {

    FieldTypeTable() {
        setSecondaryInt(126, 0);
        setSecondaryInt(127, 4);
        setSecondaryInt(128, 8);
        setSecondaryInt(129, 1);
        setSecondaryInt(130, 8);
        setSecondaryInt(131, 8);
        setSecondaryInt(132, 2);
        setSecondaryInt(133, 8);
        setSecondaryInt(134, 20);
        setSecondaryInt(135, 420);
        setSecondaryInt(136, 0);
        setSecondaryInt(137, 2);
        setSecondaryInt(138, 4);
        setSecondaryInt(139, 8);
        setSecondaryInt(140, 14);
        setSecondaryInt(141, 78);
        setSecondaryInt(142, 88);
        setSecondaryInt(143, 92);
        setSecondaryInt(144, 72);
        setSecondaryInt(145, 20);
        setSecondaryInt(146, 32);

        // Each array holds one key built from an index of 8 or 9 and a single-bit byte mask (8,
        // 16, 64, 1, 16 or 4).
        setSecondaryArray(222298112, new BitMaskKey[] { new BitMaskKey(8,  (byte) 8) });
        setSecondaryArray(222298135, new BitMaskKey[] { new BitMaskKey(8,  (byte) 16) });
        setSecondaryArray(149, new BitMaskKey[] { new BitMaskKey(8,  (byte) 64) });
        setSecondaryArray(222298113, new BitMaskKey[] { new BitMaskKey(9,  (byte) 1) });
        // Keys 222298135 and 151 receive equal entries.
        setSecondaryArray(151, new BitMaskKey[] { new BitMaskKey(8,  (byte) 16) });
        setSecondaryArray(152, new BitMaskKey[] { new BitMaskKey(9,  (byte) 4) });
    }
}
