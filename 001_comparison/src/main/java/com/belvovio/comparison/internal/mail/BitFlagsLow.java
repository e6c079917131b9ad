/*
 * Registers a flags enum for BitFlagsLow, backed by Integer, during class initialization: thirteen
 * single-bit values from 1 up to 4096, listed in ascending order. Each value takes its own bit, so
 * any combination fits in the low 13 bits of an int. The private constructor stops other classes
 * from creating instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Registered flag values.
 */
public final class BitFlagsLow extends EnumBase {
    static {
        register(new FlagsEnumInfo(BitFlagsLow.class, Integer.class) {
            {

                // Each value is passed as a long literal and doubles the one before it.
                addValue(EncodedStrings.decode(new byte[] {}), 1L);
                addValue(EncodedStrings.decode(new byte[] {}), 2L);
                addValue(EncodedStrings.decode(new byte[] {}), 4L);
                addValue(EncodedStrings.decode(new byte[] {}), 8L);
                addValue(EncodedStrings.decode(new byte[] {}), 16L);
                addValue(EncodedStrings.decode(new byte[] {}), 32L);
                addValue(EncodedStrings.decode(new byte[] {}), 64L);
                addValue(EncodedStrings.decode(new byte[] {}), 128L);
                addValue(EncodedStrings.decode(new byte[] {}), 256L);
                addValue(EncodedStrings.decode(new byte[] {}), 512L);
                addValue(EncodedStrings.decode(new byte[] {}), 1024L);
                addValue(EncodedStrings.decode(new byte[] {}), 2048L);
                // 4096 is 2^12, the highest bit registered here.
                addValue(EncodedStrings.decode(new byte[] {}), 4096L);
            }
        });
    }
    private BitFlagsLow() {
    }
}
