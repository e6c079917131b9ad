/*
 * Registers a simple enumeration with the single integer constant 0, which matches the only code
 * MessageObject.writeFormat accepts. The private constructor forbids instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.Enum;

public final class MessageObjectSaveFormat extends Enum {
    private MessageObjectSaveFormat() {
    }

    static {
        register(new SimpleEnum(MessageObjectSaveFormat.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
            }
        });
    }

}
