/*
 * Registers a flag-style enumeration for this class with the integer values 1 and 2. The private
 * constructor keeps it from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.Enum;

public final class MessageKind extends Enum {
    private MessageKind() {}

    static {
        register(new FlaggedEnum(MessageKind.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }
}
