/*
 * Registers a standard enumeration over Integer with the two values 0 and 1, whose names are
 * decoded when the class initializes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class BinaryConstants extends EnumBase {
    private BinaryConstants() {
    }

    static {

        register(new StandardEnumInfo(BinaryConstants.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
            }
        });

    }
}
