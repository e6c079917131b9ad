/*
 * Registers a fixed table of keys in the parameter store: setPrimaryInt pairs large keys with a
 * second number ranging from 0 to 726, setSecondaryInt pairs small keys with a number, and
 * setSecondaryArray attaches bit mask entries to keys 163, 166 and 167.
 */
package com.belvovio.comparison.internal.layout5;

class TagLayoutSpec extends ParameterStore {
    TagLayoutSpec() {
        this.setPrimaryInt(205520923, 0);
        this.setPrimaryInt(205520896, 4);
        this.setSecondaryInt(153, 8);
        this.setSecondaryInt(154, 10);
        this.setPrimaryInt(205520915, 12);
        this.setPrimaryInt(205521168, 14);
        this.setSecondaryInt(155, 16);
        this.setPrimaryInt(205520953, 20);
        this.setPrimaryInt(205520954, 24);
        this.setPrimaryInt(205520902, 28);
        this.setPrimaryInt(205520903, 36);
        this.setPrimaryInt(205520900, 44);
        this.setPrimaryInt(205520909, 52);
        this.setPrimaryInt(205520910, 60);
        this.setPrimaryInt(205520912, 76);
        this.setPrimaryInt(205520914, 84);
        this.setPrimaryInt(205520918, 92);
        this.setPrimaryInt(205520934, 100);
        this.setPrimaryInt(205520935, 108);
        this.setPrimaryInt(205520936, 116);
        this.setPrimaryInt(205520922, 124);
        this.setPrimaryInt(205520907, 132);
        this.setPrimaryInt(205520908, 140);
        this.setPrimaryInt(205520917, 156);
        this.setPrimaryInt(205520943, 164);
        this.setPrimaryInt(205520944, 172);
        this.setPrimaryInt(205520945, 180);
        // This entry's number, 726, lies far beyond those of the other primary entries, which stop
        // at 180.
        this.setPrimaryInt(205521622, 726);
        this.setSecondaryInt(191, 1);
        // Each of these keys gets a one-element BitMaskKey array built from a number (0 or 9) and
        // a byte; the byte -96 is the signed form of 0xA0.
        this.setSecondaryArray(163, new BitMaskKey[]{new BitMaskKey(0, (byte) 4)});
        this.setSecondaryArray(166, new BitMaskKey[]{new BitMaskKey(9, (byte) 2)});
        this.setSecondaryArray(167, new BitMaskKey[]{new BitMaskKey(9, (byte) -96)});
    }
}
