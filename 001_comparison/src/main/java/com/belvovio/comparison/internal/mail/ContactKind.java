/*
 * Registers ContactKind as a flags enum backed by Integer, with values 1, 2 and 3, where 3 equals
 * 1 combined with 2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ContactKind extends EnumBase {
    static {
        EnumBase.register(new FlagsEnumInfo(ContactKind.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 3L);
            }
        });
    }

    private ContactKind() {
    }
}
