/*
 * Enum-style type with no instances whose static initializer registers eleven constants, valued 0
 * through 10 and backed by Integer, with the shared Enum registry.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.system.Enum;

/**
 * Represents autodiscover error code.
 */
public final class AutodiscoverErrorCode extends Enum
{
    private AutodiscoverErrorCode()
    { }

    static
    {
        // An anonymous SimpleEnum subclass adds the constants in its instance initializer, and
        // registration happens when this class is first initialized.
        Enum.register(new SimpleEnum(AutodiscoverErrorCode.class, Integer.class)
        {{
            addConstant(StringDecoder.decode(new byte[]{}), 0L);
            addConstant(StringDecoder.decode(new byte[]{}), 1L);
            addConstant(StringDecoder.decode(new byte[]{}), 2L);
            addConstant(StringDecoder.decode(new byte[]{}), 3L);
            addConstant(StringDecoder.decode(new byte[]{}), 4L);
            addConstant(StringDecoder.decode(new byte[]{}), 5L);
            addConstant(StringDecoder.decode(new byte[]{}), 6L);
            addConstant(StringDecoder.decode(new byte[]{}), 7L);
            addConstant(StringDecoder.decode(new byte[]{}), 8L);
            addConstant(StringDecoder.decode(new byte[]{}), 9L);
            addConstant(StringDecoder.decode(new byte[]{}), 10L);
        }});
    }
}
