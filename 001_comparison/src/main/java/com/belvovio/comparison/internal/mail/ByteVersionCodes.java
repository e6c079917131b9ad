/*
 * Registers a byte-backed flags enumeration whose two named values, 1 and 2, are separate bits, so
 * both together combine to 3.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ByteVersionCodes extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagsEnum(ByteVersionCodes.class, Byte.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 1L);
                addConstant(StringDecoder.decode(new byte[] {}), 2L);
            }
        });
    }

    private ByteVersionCodes()
    {
    }
}
