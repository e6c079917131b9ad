/*
 * Registers five named Integer values for this enum type, once, at class initialization, with
 * decoded names.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerTagSetTwo extends EnumBase {
    static {
        register(new EnumBase.StandardEnumInfo(IntegerTagSetTwo.class, Integer.class) {
            {
                // Values 1 and 2 are absent from this set, which goes from 0 straight to 3.
                addValue(StringDecoder.decode(new byte[]{}), 0);
                addValue(StringDecoder.decode(new byte[]{}), 3);
                addValue(StringDecoder.decode(new byte[]{}), 4);
                addValue(StringDecoder.decode(new byte[]{}), 5);
                addValue(StringDecoder.decode(new byte[]{}), 6);
            }
        });
    }
}
