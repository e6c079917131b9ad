/*
 * Registers a standard integer enumeration with EnumBase when the class loads, binding six names
 * from EncodedStrings to the values 0 through 5.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * An integer enumeration registered with {@link EnumBase}.
 */
public final class IntegerKindRegistryA extends EnumBase{
    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerKindRegistryA.class, Integer.class) {
            {
                addValue(EncodedStrings.decode(new byte[]{}), 0L); //$NON-NLS-1$
                addValue(EncodedStrings.decode(new byte[]{}), 1L); //$NON-NLS-1$
                addValue(EncodedStrings.decode(new byte[]{}), 2L); //$NON-NLS-1$
                addValue(EncodedStrings.decode(new byte[]{}), 3L); //$NON-NLS-1$
                addValue(EncodedStrings.decode(new byte[]{}), 4L); //$NON-NLS-1$
                addValue(EncodedStrings.decode(new byte[]{}), 5L); //$NON-NLS-1$
            }
        });
    }

    /**
     * The private constructor means the class is never instantiated and serves only as the key of
     * its EnumBase registration.
     */
    private IntegerKindRegistryA() {
    }
}
