/*
 * Registers AddressType as a standard (non-flag) enum backed by Integer, with nine values numbered
 * 0 to 8 whose names come from StringDecoder. ContactDocument looks up these names by its format
 * code, and the private constructor keeps instances from being created.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class AddressType extends EnumBase {
    static {
        EnumBase.register(new StandardEnumInfo(AddressType.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
                addValue(StringDecoder.decode(new byte[] {}), 3L);
                addValue(StringDecoder.decode(new byte[] {}), 4L);
                addValue(StringDecoder.decode(new byte[] {}), 5L);
                addValue(StringDecoder.decode(new byte[] {}), 6L);
                addValue(StringDecoder.decode(new byte[] {}), 7L);
                addValue(StringDecoder.decode(new byte[] {}), 8L);
            }
        });
    }

    private AddressType() {
    }
}
