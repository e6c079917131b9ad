/*
 * Registers a simple Integer enumeration that names the fourteen consecutive values 0 through 13,
 * from the static block run when the class first initializes. The private constructor keeps the
 * class from being instantiated, so it carries only this registration.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerStatusCodes extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.SimpleEnum(IntegerStatusCodes.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 0L);
                addConstant(StringDecoder.decode(new byte[] {}), 1L);
                addConstant(StringDecoder.decode(new byte[] {}), 2L);
                addConstant(StringDecoder.decode(new byte[] {}), 3L);
                addConstant(StringDecoder.decode(new byte[] {}), 4L);
                addConstant(StringDecoder.decode(new byte[] {}), 5L);
                addConstant(StringDecoder.decode(new byte[] {}), 6L);
                addConstant(StringDecoder.decode(new byte[] {}), 7L);
                addConstant(StringDecoder.decode(new byte[] {}), 8L);
                addConstant(StringDecoder.decode(new byte[] {}), 9L);
                addConstant(StringDecoder.decode(new byte[] {}), 10L);
                addConstant(StringDecoder.decode(new byte[] {}), 11L);
                addConstant(StringDecoder.decode(new byte[] {}), 12L);
                // 13 is the highest value, so any larger or negative integer has no name in this
                // table.
                addConstant(StringDecoder.decode(new byte[] {}), 13L);
            }
        });
    }

    private IntegerStatusCodes()
    {
    }
}
