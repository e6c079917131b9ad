/*
 * Registers with EnumBase an integer-backed enumeration of three encoding kinds with values 0, 1
 * and 2. The constructor is private, so the type is reached only through that registration.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class MailEncodingType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.StandardEnumInfo(MailEncodingType.class, Integer.class) {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private MailEncodingType() {}
}
