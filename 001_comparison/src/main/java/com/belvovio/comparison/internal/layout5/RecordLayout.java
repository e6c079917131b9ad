/*
 * Fills a settings table with fixed entries in its constructor. Primary integer keys get offsets,
 * a few secondary keys get integers, and three secondary keys each get a one-element array of
 * bit-mask keys.
 */
package com.belvovio.comparison.internal.layout5;

class RecordLayout extends DefaultSettingsTable {
    public RecordLayout() {
        setPrimaryInt(205520923, 4);
        // From here the values run from 0 to 80 in steps of 8, then 82 to 146 in steps of 8, then
        // 158 and 162. The entry above, with value 4, is the only one out of that order.
        setPrimaryInt(205520896, 0);
        setPrimaryInt(205520900, 8);
        setPrimaryInt(205520902, 16);
        setPrimaryInt(205520903, 24);
        setPrimaryInt(205520907, 32);
        setPrimaryInt(205520908, 40);
        setPrimaryInt(205520909, 48);
        setPrimaryInt(205520910, 56);
        setPrimaryInt(205520912, 64);
        setPrimaryInt(205520914, 72);
        setPrimaryInt(205520915, 80);
        setPrimaryInt(205520917, 82);
        setPrimaryInt(205520918, 90);
        setPrimaryInt(205520922, 98);
        setPrimaryInt(205520934, 106);
        setPrimaryInt(205520935, 114);
        setPrimaryInt(205520936, 122);
        setPrimaryInt(205520943, 130);
        setPrimaryInt(205520944, 138);
        setPrimaryInt(205520945, 146);
        setSecondaryInt(155, 154);
        setPrimaryInt(205520953, 158);
        setPrimaryInt(205520954, 162);
        setSecondaryInt(153, 166);
        setSecondaryInt(154, 168);

        // Each array holds a single BitMaskKey that pairs a small integer with a byte mask of 16
        // or 64.
        setSecondaryArray(166, new BitMaskKey[]{
            new BitMaskKey(12, (byte) 16),
        });
        setSecondaryArray(186, new BitMaskKey[]{
            new BitMaskKey(8, (byte) 16),
        });
        setSecondaryArray(185, new BitMaskKey[]{
            new BitMaskKey(8, (byte) 64),
        });
    }

}
