/*
 * Fills the parameter store at construction with fixed secondary values: nine integer entries
 * under keys 40 to 49, with key 42 absent, and three one-element BitMaskKey arrays under keys 51
 * to 53.
 */
package com.belvovio.comparison.internal.layout5;

class CodeTable4 extends ParameterStore {
    CodeTable4() {
        this.setSecondaryInt(40, 4);
        this.setSecondaryInt(41, 8);
        this.setSecondaryInt(43, 12);
        this.setSecondaryInt(46, 0);
        this.setSecondaryInt(44, 16);
        this.setSecondaryInt(45, 32);
        this.setSecondaryInt(48, 22);
        this.setSecondaryInt(47, 23);
        this.setSecondaryInt(49, 8);
        // Each array entry pairs an int with a byte cast to the byte type; keys 52 and 53 share
        // the int 8 and differ only in the byte.
        this.setSecondaryArray(52, new BitMaskKey[]{new BitMaskKey(8, (byte) 32)});
        this.setSecondaryArray(51, new BitMaskKey[]{new BitMaskKey(9, (byte) 2)});
        this.setSecondaryArray(53, new BitMaskKey[]{new BitMaskKey(8, (byte) 16)});
    }
}
