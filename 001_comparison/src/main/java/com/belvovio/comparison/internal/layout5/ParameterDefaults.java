/*
 * Holds a nested ParameterStore whose constructor fills fixed defaults.
 */
package com.belvovio.comparison.internal.layout5;

final class ParameterDefaults extends ConstantsHolder {
    private static final class Values extends ParameterStore {
        /**
         * Secondary ints go to keys 39 through 49, and keys 50 and 51 each get an array holding
         * one BitMaskKey.
         */
        Values() {
            setSecondaryInt(39, 0);
            setSecondaryInt(40, 4);
            setSecondaryInt(41, 8);
            setSecondaryInt(42, 12);
            setSecondaryInt(43, 16);
            setSecondaryInt(44, 32);
            setSecondaryInt(45, 48);
            setSecondaryInt(46, 0);
            setSecondaryInt(47, 23);
            setSecondaryInt(48, 22);
            setSecondaryInt(49, 8);
            setSecondaryArray(50, new BitMaskKey[]{new BitMaskKey(8, (byte) 64)});
            setSecondaryArray(51, new BitMaskKey[]{new BitMaskKey(9, (byte) 8)});
        }
    }
}
