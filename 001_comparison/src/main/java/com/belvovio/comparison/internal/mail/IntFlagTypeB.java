/*
 * Registers a standard, non-flags enum over Integer with the two values 0 and 1 in its static
 * initializer; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntFlagTypeB extends EnumBase {
    private IntFlagTypeB() {
    }

    static {
        register(new StandardEnumInfo(IntFlagTypeB.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }
}
