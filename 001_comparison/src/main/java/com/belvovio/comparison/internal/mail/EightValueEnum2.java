/*
 * Registers an enumeration type with EnumBase in its static initializer: eight entries with
 * Integer as the underlying type, valued 0 through 7 in the order added, each named by a
 * StringDecoder result.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class EightValueEnum2 extends EnumBase {

    static {
        register(new StandardEnumInfo(EightValueEnum2.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 3L);
                addValue(StringDecoder.decode(new byte[] {}), 4L);
                addValue(StringDecoder.decode(new byte[] {}), 5L);
                addValue(StringDecoder.decode(new byte[] {}), 6L);
                addValue(StringDecoder.decode(new byte[] {}), 7L);
            }
        });
    }

    /**
     * Private so the class cannot be instantiated from outside; it serves only as the key for the
     * registered values.
     */
    private EightValueEnum2() {
    }

}
