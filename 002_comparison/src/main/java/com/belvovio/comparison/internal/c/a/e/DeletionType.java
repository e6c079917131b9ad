/*
 * Registers a SimpleEnum with three constants, valued 0, 1 and 2, whose names come from
 * StringDecoder. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class DeletionType extends com.belvovio.comparison.internal.c.a.e.system.Enum
{
    static
    {
        register(new SimpleEnum(DeletionType.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(0));
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(1));
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(2));
            }
        });
    }

    private DeletionType()
    {
    }
}
