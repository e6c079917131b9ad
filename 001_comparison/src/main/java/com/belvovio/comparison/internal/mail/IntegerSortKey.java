/*
 * Registers an Integer-backed enumeration with the enum support when the class loads, holding four
 * values in order: -1, 0, 1 and 2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Registers the integer values of this enumeration.
 */
public final class IntegerSortKey extends EnumBase {
    static {
        register(new EnumBase.StandardEnumInfo(IntegerSortKey.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), -1L);
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    /**
     * Private, so the type is only reached through its static registration and never instantiated.
     */
    private IntegerSortKey() {
    }
}
