/*
 * Registers a flagged Integer enum with a zero constant and seven single-bit constants from 1 to
 * 64. EnumExtensions uses it to turn a combined addressType, such as 3, into the names of bits 1
 * and 2.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.office.email.system.Enum;

public final class VCardDeliveryAddressType extends Enum {
    static {
        Enum.register(new FlaggedEnum(VCardDeliveryAddressType.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
                addConstant(StringDecoder.decode(new byte[]{}), 4L);
                addConstant(StringDecoder.decode(new byte[]{}), 8L);
                addConstant(StringDecoder.decode(new byte[]{}), 16L);
                addConstant(StringDecoder.decode(new byte[]{}), 32L);
                addConstant(StringDecoder.decode(new byte[]{}), 64L);
            }
        });
    }
}
