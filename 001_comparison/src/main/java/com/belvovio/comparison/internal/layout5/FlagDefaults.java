/*
 * Sets up a field-type table in its constructor by mapping three offsets (0, 4 and 8) and three
 * flag codes, each to one bit mask at offset 8.
 */
package com.belvovio.comparison.internal.layout5;

class FlagDefaults extends FieldTypeTable {
    public FlagDefaults() {
        mapOffset(127, 0);
        mapOffset(128, 4);
        mapOffset(126, 8);
        mapFlags(222298112, new BitMaskKey[] { new BitMaskKey(8, (byte)1) });
        mapFlags(222298135, new BitMaskKey[] { new BitMaskKey(8, (byte)32) });
        mapFlags(222298113, new BitMaskKey[] { new BitMaskKey(8, (byte)128) });
    }
}
