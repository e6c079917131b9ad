/*
 * Registers a standard enum over Integer that holds the single value 0; the private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntFlagTypeE extends EnumBase {
    private IntFlagTypeE() {
    }

    static {
        register(new StandardEnumInfo(IntFlagTypeE.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
            }
        });
    }
}
