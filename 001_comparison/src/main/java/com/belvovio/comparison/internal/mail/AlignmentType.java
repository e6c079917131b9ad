/*
 * Registers a flags-style enumeration with Integer as its underlying type and two values, 0 and 1,
 * once when the class loads.
 */
package com.belvovio.comparison.internal.mail;

public final class AlignmentType extends com.belvovio.comparison.internal.enumsupport.EnumBase {
    private AlignmentType() {
    }

    static {
        register(new FlagsEnumInfo(AlignmentType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
            }
        });
    }
}
