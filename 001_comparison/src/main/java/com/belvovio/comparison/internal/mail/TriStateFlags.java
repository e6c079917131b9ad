/*
 * Registers TriStateFlags as a FlagsEnumInfo type over Integer, adding three decoded names for 0,
 * 1 and 2 in that order when the class initializes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class TriStateFlags extends EnumBase {
    private TriStateFlags() {
    }

    static {
        register(new FlagsEnumInfo(TriStateFlags.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
