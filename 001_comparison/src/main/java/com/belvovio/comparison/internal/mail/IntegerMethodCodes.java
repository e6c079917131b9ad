/*
 * Registers a simple Integer enumeration with four named entries when the class initializes. Two
 * entries share the value 0, the second with a literal empty name; the others are 1 and 2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerMethodCodes extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.SimpleEnum(IntegerMethodCodes.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 0L);
                addConstant("", 0L);
                addConstant(StringDecoder.decode(new byte[] {}), 1L);
                addConstant(StringDecoder.decode(new byte[] {}), 2L);
            }
        });
    }

    private IntegerMethodCodes()
    {
    }
}
