/*
 * Registers a flags enum for BitFlagsHigh, backed by Integer, as the class initializes: seven
 * single-bit values listed from 64 down to 1. The private constructor stops other classes from
 * creating instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Registered flag values, highest first.
 */
public final class BitFlagsHigh extends EnumBase {
    static {
        // Registration runs in the static initializer, so the values exist as soon as the class is
        // initialized.
        register(new FlagsEnumInfo(BitFlagsHigh.class, Integer.class) {
            {

                addValue(EncodedStrings.decode(new byte[] {}), 64L);
                addValue(EncodedStrings.decode(new byte[] {}), 32L);
                addValue(EncodedStrings.decode(new byte[] {}), 16L);
                addValue(EncodedStrings.decode(new byte[] {}), 8L);
                addValue(EncodedStrings.decode(new byte[] {}), 4L);
                addValue(EncodedStrings.decode(new byte[] {}), 2L);
                addValue(EncodedStrings.decode(new byte[] {}), 1L);
            }
        });
    }
    private BitFlagsHigh() {
    }
}
