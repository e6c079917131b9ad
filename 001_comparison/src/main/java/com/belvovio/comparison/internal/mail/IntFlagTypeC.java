/*
 * Registers a standard enum over Integer with values 0 and 1; it declares no constructor, so Java
 * supplies an implicit package-private one.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntFlagTypeC extends EnumBase {
    static {
        register(new StandardEnumInfo(IntFlagTypeC.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }
}
