/*
 * Registers a FlaggedEnum with five constants whose names come from StringDecoder. Apart from 0,
 * each value is a distinct single bit: 1, 2, 4, and 134217728, which is 2 to the power of 27.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class DeliveryNotificationOptions extends com.belvovio.comparison.internal.c.a.e.system.Enum
{
    static
    {
        register(new FlaggedEnum(DeliveryNotificationOptions.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(0));
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(1));
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(2));
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(4));
                // This value sits far above the low bits, at bit 27.
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(134217728));
            }
        });
    }

    private DeliveryNotificationOptions()
    {
    }
}
