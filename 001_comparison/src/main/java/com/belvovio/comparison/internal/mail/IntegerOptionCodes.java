/*
 * Registers a flags enumeration over Integer with a named zero plus the single bits 1, 2 and 4.
 * The zero entry names the state with no bit set, and e.g. 6 combines 2 and 4.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerOptionCodes extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagsEnum(IntegerOptionCodes.class, Integer.class)
        {
            {
                addConstant(StringDecoder.decode(new byte[] {}), 0L);
                addConstant(StringDecoder.decode(new byte[] {}), 1L);
                addConstant(StringDecoder.decode(new byte[] {}), 2L);
                addConstant(StringDecoder.decode(new byte[] {}), 4L);
            }
        });
    }

    private IntegerOptionCodes()
    {
    }
}
