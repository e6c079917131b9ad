/*
 * Registers an enumeration type backed by Integer with two named values, 0 and 1, through EnumBase
 * when the class first loads; no instances can be made.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class IntegerFlags extends EnumBase
{

	static
    {
        register(new EnumBase.Registration(IntegerFlags.class, Integer.class)
        {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
            }
        });
    }

    private IntegerFlags()
    {
    }

}
