/*
 * Registers a simple, non-flag enumeration for this class that holds a single integer constant, 0.
 * The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.formats.mail.system.Enum;

public final class MessageObjectLoadFormat extends Enum {
    private MessageObjectLoadFormat() {
    }

    static {
        register(new SimpleEnum(MessageObjectLoadFormat.class, Integer.class) {
            {
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
            }
        });
    }
}
