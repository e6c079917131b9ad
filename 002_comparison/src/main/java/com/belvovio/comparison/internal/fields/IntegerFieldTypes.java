/*
 * Registers twelve named integer constants, with values 0 through 11 each used once, in the shared
 * EnumBase registry when the class is loaded.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.lang.EnumBase;

/**
 * Registers the named integer constants of this enumeration.
 */
public final class IntegerFieldTypes extends EnumBase {
    /**
     * Private, so no instances exist; the type serves only as the key for its registered values.
     */
    private IntegerFieldTypes() {}

    static {
        // The add calls are not in numeric order; each pairs a decoded name with a value stored as
        // an Integer.
        EnumBase.register(new EnumBase.EnumValues(IntegerFieldTypes.class, Integer.class) {
            {
                add(EncodedStrings.decode(new byte[]{}), 6L);
                add(EncodedStrings.decode(new byte[]{}), 7L);
                add(EncodedStrings.decode(new byte[]{}), 2L);
                add(EncodedStrings.decode(new byte[]{}), 4L);
                add(EncodedStrings.decode(new byte[]{}), 3L);
                add(EncodedStrings.decode(new byte[]{}), 5L);
                add(EncodedStrings.decode(new byte[]{}), 1L);
                add(EncodedStrings.decode(new byte[]{}), 9L);
                add(EncodedStrings.decode(new byte[]{}), 8L);
                add(EncodedStrings.decode(new byte[]{}), 10L);
                add(EncodedStrings.decode(new byte[]{}), 11L);
                add(EncodedStrings.decode(new byte[]{}), 0L);
            }
        });
    }
}
