/*
 * Registers PhoneType as a standard (non-flag) enum backed by Integer, with four values, 0 to 3,
 * named from StringDecoder. The private constructor keeps instances from being created.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class PhoneType extends EnumBase {
    static {
        EnumBase.register(new StandardEnumInfo(PhoneType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 3L);
            }
        });
    }

    private PhoneType() {
    }
}
