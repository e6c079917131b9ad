/*
 * Registers a plain enumeration of nine sequential values, 0 through 8, with EnumBase once when
 * the class initialises. The private constructor prevents instances, so the class serves only as
 * the key for its value table.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class NineValueEnum extends EnumBase {
    private NineValueEnum() {
    }

    static {
        // The values are consecutive, not powers of two, so they act as distinct codes and not as
        // bits to combine.
        EnumBase.register(new StandardEnumInfo(NineValueEnum.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(0));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(1));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(2));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(3));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(4));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(5));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(6));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(7));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(8));
            }
        });
    }
}
