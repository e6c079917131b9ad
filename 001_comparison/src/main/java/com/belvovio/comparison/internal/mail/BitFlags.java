/*
 * Registers BitFlags through FlagsEnumInfo over Integer, with three decoded names for the
 * single-bit values 1, 2 and 4, so these values can be combined without overlapping.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class BitFlags extends EnumBase {
    private BitFlags() {
    }

    static {
        register(new FlagsEnumInfo(BitFlags.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
            }
        });
    }
}
