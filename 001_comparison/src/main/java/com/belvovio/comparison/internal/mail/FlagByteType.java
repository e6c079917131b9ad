/*
 * Registers a byte-backed flags enumeration with two named values, 1 and 2, when the class loads;
 * the private constructor leaves that registration as the class's only use.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Byte flags
 */
public final class FlagByteType extends EnumBase {
    static {
        register(new FlagsEnumInfo(FlagByteType.class, Byte.class) {
            {
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 1L);
                addValue(com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), 2L);
            }
        });
    }

    private FlagByteType() {
    }
}
