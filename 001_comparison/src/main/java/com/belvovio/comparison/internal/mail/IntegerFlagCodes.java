/*
 * Registers a flags enumeration over Integer with seven single-bit values from 1 to 64, so any
 * combination fits in the low seven bits; e.g. 1|8|64 is 73 and splits back into exactly those
 * three.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerFlagCodes extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagsEnum(IntegerFlagCodes.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 1L);
                addConstant("", 2L);
                addConstant(StringDecoder.decode(new byte[] {}), 4L);
                addConstant(StringDecoder.decode(new byte[] {}), 8L);
                addConstant(StringDecoder.decode(new byte[] {}), 16L);
                addConstant(StringDecoder.decode(new byte[] {}), 32L);
                addConstant("", 64L);
            }
        });
    }

    private IntegerFlagCodes()
    {
    }
}
