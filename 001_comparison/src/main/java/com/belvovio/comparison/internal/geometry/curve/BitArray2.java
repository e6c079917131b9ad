/*
 * A fixed-size bit set that packs 32 bits into each boxed Long word and is sized once in the
 * constructor. clearBit, testBit and setAll report failure by returning false instead of throwing:
 * each checks its bound and then catches any RuntimeException.
 */
package com.belvovio.comparison.internal.geometry.curve;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

class BitArray2 {
    private Long[] words;
    private int size;

    protected BitArray2() {
        this(0);
    }

    /**
     * It allocates bitlen / 32 + 1 words, so 40 bits gives 2 words and 0 bits, the default, gives
     * 1.
     */
    BitArray2(int bitlen) {
        // the array goes through a one-element holder so the resized one comes back
        Long[][] holder = {words};
        ArrayUtils.resize(holder, bitlen / 32 + 1);
        words = holder[0];
        size = bitlen;
    }

    final boolean clearBit(int bitnum) {
        try {
            // A negative bit number throws on the array index and comes back as false through the
            // catch.
            if (bitnum > size) {
                return false;
            }

            // Example: bitnum 37 picks word 1 and clears bit 5; the 0xffffffffL masks keep the
            // stored value within 32 unsigned bits.
            words[bitnum / 32] = words[bitnum / 32] & (~(1 << bitnum % 32) & 0xffffffffL) & 0xffffffffL;
            return true;
        } catch (RuntimeException runtimeException) {
            return false;
        }

    }

    final boolean testBit(int bitnum) {
        try {
            if (bitnum > size) {
                return false;
            }

            int shift = bitnum % 32;
            // The bit is isolated, shifted down to position 0 and compared with 1; for bit 37 that
            // is word 1 masked with 1 << 5 and then shifted right by 5.
            return 1 == (int) (words[bitnum / 32].longValue() & 0xffffffffL & 1 << shift & 0xffffffffL) >>> shift;
        } catch (RuntimeException runtimeException) {
            return false;
        }

    }

    final boolean setAll() {
        try {
            if (size <= 0) {
                return false;
            }

            // Every word is filled whole, so in the last word the bits past size are set as well.
            for (int i = 0; i < words.length; i++) {
                words[i] = new Long(0xffffffffL);
            }
            return true;
        } catch (RuntimeException runtimeException) {
            return false;
        }

    }
}
