/*
 * Registers EmailType as a standard enum backed by Integer, with two values, 0 and 1, whose names
 * come from StringDecoder.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class EmailType extends EnumBase {
    static {
        EnumBase.register(new StandardEnumInfo(EmailType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
            }
        });
    }

    private EmailType() {
    }
}
