/*
 * Registers a simple Integer enumeration naming the four consecutive values 0 to 3. The values are
 * contiguous rather than powers of two, so 3 is a value of its own rather than a combination of 1
 * and 2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerModeCodes extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.SimpleEnum(IntegerModeCodes.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 0L);
                addConstant(StringDecoder.decode(new byte[] {}), 1L);
                addConstant(StringDecoder.decode(new byte[] {}), 2L);
                addConstant(StringDecoder.decode(new byte[] {}), 3L);
            }
        });
    }

    private IntegerModeCodes()
    {
    }
}
