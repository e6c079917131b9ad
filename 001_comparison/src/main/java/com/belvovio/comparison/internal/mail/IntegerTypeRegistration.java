/*
 * Registers six enum entries, valued 0 to 5, with EnumBase for this class over Integer.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntegerTypeRegistration extends EnumBase {
    static {
        // Runs once when the class is initialised; the private constructor leaves this as the
        // class's only effect.
        EnumBase.register(new EnumBase.StandardEnumInfo(IntegerTypeRegistration.class, Integer.class) {
            {
                // Each entry's name comes from EncodedStrings.decode, paired with its long value.
                addValue(EncodedStrings.decode(new byte[]{}), 0L);
                addValue(EncodedStrings.decode(new byte[]{}), 1L);
                addValue(EncodedStrings.decode(new byte[]{}), 2L);
                addValue(EncodedStrings.decode(new byte[]{}), 3L);
                addValue(EncodedStrings.decode(new byte[]{}), 4L);
                addValue(EncodedStrings.decode(new byte[]{}), 5L);
            }
        });
    }

    private IntegerTypeRegistration() {
    }
}
