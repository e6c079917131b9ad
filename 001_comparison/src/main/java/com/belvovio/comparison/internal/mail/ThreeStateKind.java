/*
 * Registers ThreeStateKind through StandardEnumInfo, backed by Integer, with three decoded names
 * mapped to 0, 1 and 2; the private constructor blocks instantiation from outside.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ThreeStateKind extends EnumBase {
    private ThreeStateKind() {
    }

    static {
        register(new StandardEnumInfo(ThreeStateKind.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
