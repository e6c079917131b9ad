/*
 * Registers a standard enum over Integer with values 0 and 1; the static block runs at class
 * initialization even though it comes before the private constructor.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntFlagTypeF extends EnumBase {
    static {
        register(new StandardEnumInfo(IntFlagTypeF.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }

    private IntFlagTypeF() {
    }
}
