/*
 * Registers a SimpleEnum with two constants, valued 0 and 1, whose names come from StringDecoder.
 * The private constructor keeps callers from creating instances.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class DateComparisonType extends com.belvovio.comparison.internal.c.a.e.system.Enum
{
    static
    {
        register(new SimpleEnum(DateComparisonType.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(0));
                addConstant(StringDecoder.decode(new byte[]{}), Long.valueOf(1));
            }
        });
    }

    private DateComparisonType()
    {
    }
}
