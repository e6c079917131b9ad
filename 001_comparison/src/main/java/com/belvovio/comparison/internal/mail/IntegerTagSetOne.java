/*
 * Registers seven named Integer values for this enum type, once, when the class is initialized,
 * using decoded names.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerTagSetOne extends EnumBase {
    static {
        register(new EnumBase.StandardEnumInfo(IntegerTagSetOne.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0);
                addValue(StringDecoder.decode(new byte[]{}), 1);
                addValue(StringDecoder.decode(new byte[]{}), 2);
                addValue(StringDecoder.decode(new byte[]{}), 4);
                addValue(StringDecoder.decode(new byte[]{}), 5);
                addValue(StringDecoder.decode(new byte[]{}), 6);
                // Value 3 is registered last, after 6, so the registration order here differs from
                // numeric order.
                addValue(StringDecoder.decode(new byte[]{}), 3);
            }
        });
    }
}
