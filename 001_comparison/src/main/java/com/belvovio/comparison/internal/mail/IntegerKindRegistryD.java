/*
 * Registers a one-value standard integer enumeration, with value 0, with EnumBase during class
 * loading; the class has no state and no public constructor.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * An integer enumeration registered with {@link EnumBase}.
 */
public final class IntegerKindRegistryD extends EnumBase{
    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerKindRegistryD.class, Integer.class) {
            {
                addValue(EncodedStrings.decode(new byte[]{}), 0L);
            }
        });
    }

    private IntegerKindRegistryD() { }
}
