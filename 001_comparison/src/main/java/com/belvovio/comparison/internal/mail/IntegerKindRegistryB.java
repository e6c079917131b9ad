/*
 * Registers a flags-style integer enumeration with EnumBase when the class loads, with the values
 * 1 and 2, each a separate bit; the private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * An integer flags enumeration registered with {@link EnumBase}.
 */
public final class IntegerKindRegistryB extends EnumBase {
    static {
        EnumBase.register(new EnumBase.FlagsEnumInfo(IntegerKindRegistryB.class, Integer.class) {
            {
                addValue(EncodedStrings.decode(new byte[]{}), 1L); //$NON-NLS-1$
                addValue(EncodedStrings.decode(new byte[]{}), 2L); //$NON-NLS-1$
            }
        });
    }

    private IntegerKindRegistryB() {
    }
}
