/*
 * Registers a standard integer enumeration with EnumBase when the class loads, with 0 as its only
 * value; the private constructor keeps the type from being instantiated.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * An integer enumeration registered with {@link EnumBase}.
 */
public final class IntegerKindRegistryC extends EnumBase {
    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerKindRegistryC.class, Integer.class) {
            {
                addValue(EncodedStrings.decode(new byte[]{}), 0L);
            }
        });
    }

    private IntegerKindRegistryC() { }
}
