/*
 * Registers a plain enumeration of three sequential values, 0, 1 and 2, with EnumBase once at
 * class initialisation. The private constructor means the class is never instantiated and serves
 * only as the key for its value table.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ThreeValueEnum extends EnumBase {
    private ThreeValueEnum() {
    }

    static {
        EnumBase.register(new StandardEnumInfo(ThreeValueEnum.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(0));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(1));
                addValue(StringDecoder.decode(new byte[]{}), Long.valueOf(2));
            }
        });
    }
}
