/*
 * Layout spec that registers key offsets between 699 and 801, field 191 at offset 2, and five bit
 * fields. Each bit field has one BitMaskKey whose mask (8, 4, 32, 16 or 2) has a single bit set.
 */
package com.belvovio.comparison.internal.layout5;

class RecordTable extends TagLayoutSpec {
    public RecordTable() {
        addFieldOffset(191, 2);
        addKeyOffset(205521595, 699);
        addKeyOffset(205521649, 753);
        addKeyOffset(205521650, 754);
        addKeyOffset(205521697, 801);
        addFieldOffset(191, 2);
        addBitFields(183, new BitMaskKey[]{new BitMaskKey(35, (byte) 8)});
        addBitFields(184, new BitMaskKey[]{new BitMaskKey(35, (byte) 4)});
        addBitFields(185, new BitMaskKey[]{new BitMaskKey(8, (byte) 32)});
        addBitFields(186, new BitMaskKey[]{new BitMaskKey(8, (byte) 16)});
        addBitFields(187, new BitMaskKey[]{new BitMaskKey(43, (byte) 2)});
    }
}
