/*
 * Registers a standard enum over Integer with five consecutive values, 0 through 4, added in
 * ascending order in the static initializer; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntFlagTypeD extends EnumBase {
    private IntFlagTypeD() {
    }

    static {
        register(new StandardEnumInfo(IntFlagTypeD.class, Integer.class) {
            {
                // As a standard enum rather than flags, 3 is its own entry and not the combination
                // of 1 and 2.
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
                addValue(StringDecoder.decode(new byte[]{}), 3L);
                addValue(StringDecoder.decode(new byte[]{}), 4L);
            }
        });
    }
}
