/*
 * Registers a byte-backed simple enumeration naming the two values 4 and 5, done in the static
 * block when the class first initializes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ByteAddressCodes extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.SimpleEnum(ByteAddressCodes.class, Byte.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 4L);
                addConstant(StringDecoder.decode(new byte[] {}), 5L);
            }
        });
    }

    private ByteAddressCodes()
    {
    }
}
