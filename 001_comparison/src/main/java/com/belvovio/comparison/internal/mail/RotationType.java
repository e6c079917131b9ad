/*
 * Registers a standard Integer-backed enumeration with two values, 0 and 1, at class load; the
 * private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.mail;

public final class RotationType extends com.belvovio.comparison.internal.enumsupport.EnumBase {
    private RotationType() {
    }

    static {
        register(new StandardEnumInfo(RotationType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }
}
